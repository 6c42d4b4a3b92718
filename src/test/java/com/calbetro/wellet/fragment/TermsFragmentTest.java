/*
 * Checks that the terms screen shows its text in the language set on the application before the
 * activity starts.
 */
package com.calbetro.wellet.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calbetro.wellet.AppRun;
import com.calbetro.wellet.R;
import com.calbetro.wellet.activities.IntroActivity;
import com.calbetro.wellet.common.WelletApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsFragmentTest {

	@Test
	public void showsTheTermsOfUseInTheAppLanguage() throws Exception {
		// The language is changed before AppRun.start(), so the activity is built with it. The
		// wait also needs the term view to be present and non-empty before the whole text is
		// compared.
		WelletApplication.getApplication().changeLang("ja");
		IntroActivity activity = AppRun.start();
		activity.findViewById(R.id.home_terms_btn).performClick();
		AppRun.waitFor(() -> activity.findViewById(R.id.term) != null
				&& ((TextView) activity.findViewById(R.id.term)).length() > 0);
		// Language 4's type-1 text in stubs/scale-data.json.
		assertEquals("利用規約：体重計とアプリは測定値をあなたの健康管理にのみ使用します。",
				((TextView) activity.findViewById(R.id.term)).getText().toString());
	}
}
