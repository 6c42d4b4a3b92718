/*
 * Lets the user pick one of four languages (Korean, English, Chinese, Japanese) with checkboxes
 * that act as a single-choice group. The choice is sent to the server, and on success it is
 * applied to the app. `initData` checks the box that matches the app's current locale.
 * `onCheckedChanged` keeps `currentLanguage` in step with the box the user taps. The save button
 * posts the numeric id from `getLanguageId`. A 200 reply switches the app language and restarts
 * the activity.
 */
package com.calbetro.wellet.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calbetro.wellet.R;
import com.calbetro.wellet.apis.SimpleJSONRequest;
import com.calbetro.wellet.common.ServerConfig;
import com.calbetro.wellet.common.WelletApplication;
import com.calbetro.wellet.entities.CommonEntity;

import java.util.Locale;

public class LanguageFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener {

	private Response.Listener<CommonEntity> listener = new Response.Listener<CommonEntity>() {

		@Override
		public void onResponse(CommonEntity response) {
			if (getActivity() == null || !isAdded()) {
				return;
			}
			showProgressImmediately(false);
			// Only a 200 reply applies the language. Finishing the activity and starting it again
			// with the same intent reloads the screens in the new locale. Any other reply just
			// hides the progress indicator.
			if (response != null && "200".equals(response.result_code)) {
				WelletApplication.getApplication().changeLang(
						currentLanguage);
				getActivity().finish();
				getActivity().startActivity(getActivity().getIntent());
			}
		}
	};

	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			showProgressImmediately(false);
			showNetworkErrorDialog();
		}
	};
	/**
	 * An ISO language code taken from `Locale.getLanguage()`, such as "en" or "ko".
	 */
	private String currentLanguage;

	/**
	 * Maps a language code to the server's id: ko is 1, en is 2, zh is 3 and ja is 4. Any other
	 * code, including null, gives 1.
	 */
	public static int getLanguageId(String language) {

		int result = 1;

		if (Locale.ENGLISH.getLanguage().equals(language)) {
			result = 2;
		} else if (Locale.KOREAN.getLanguage().equals(language)) {
			result = 1;
		} else if (Locale.CHINESE.getLanguage().equals(language)) {
			result = 3;
		} else if (Locale.JAPANESE.getLanguage().equals(language)) {
			result = 4;
		}

		return result;
	}

	/**
	 * The reverse of `getLanguageId`, where an unknown id falls back to Korean. For example,
	 * `getLanguageById(getLanguageId("ja"))` gives "ja", while
	 * `getLanguageById(getLanguageId("fr"))` gives "ko".
	 */
	public static String getLanguageById(int language) {

		String result = Locale.KOREAN.getLanguage();

		switch (language) {
		case 1:
			result = Locale.KOREAN.getLanguage();
			break;
		case 2:
			result = Locale.ENGLISH.getLanguage();
			break;
		case 3:
			result = Locale.CHINESE.getLanguage();
			break;
		case 4:
			result = Locale.JAPANESE.getLanguage();
			break;
		default:
			result = Locale.KOREAN.getLanguage();

		}

		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_language, null);
		return view;
	}

	@Override
	protected void findView() {
		super.findView();
		screenName.setText(getString(R.string.setting_general_language_title));
		menuBtn.setBackgroundResource(R.drawable.common_ico_back);
		((View) optionBtn.getParent()).setVisibility(View.INVISIBLE);
		((View) userName.getParent()).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initAction() {
		super.initAction();
		view.findViewById(R.id.language_save_btn).setOnClickListener(this);
		((CheckBox) view.findViewById(R.id.language_english_btn))
				.setOnCheckedChangeListener(this);
		((CheckBox) view.findViewById(R.id.language_korean_btn))
				.setOnCheckedChangeListener(this);
		((CheckBox) view.findViewById(R.id.language_chinese_btn))
				.setOnCheckedChangeListener(this);
		((CheckBox) view.findViewById(R.id.language_japanese_btn))
				.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.language_save_btn:
			String user_seq = WelletApplication.getApplication()
					.getSharedPreferencesHelper().getLong("USER_SEQ", 1)
					+ "";
			// For example, a stored user sequence of 7 with Japanese selected formats the URL with
			// "7" and 4.
			String url = String.format(ServerConfig.API_LANGUAGE, user_seq,
					getLanguageId(currentLanguage));
			SimpleJSONRequest<CommonEntity> request = new SimpleJSONRequest<CommonEntity>(
					Request.Method.POST, url, CommonEntity.class, null, listener,
					errorListener);
			WelletApplication.getApplication().getRequestQueue()
					.add(request);
			showProgressImmediately(true);
			break;
		default:
			if (v == menuBtn.getParent()) {
				FragmentManager fm = getFragmentManager();
				fm.popBackStack();
			} else {
				super.onClick(v);
			}
			break;
		}

	}

	/**
	 * Unchecks and enables all four boxes, so that `onCheckedChanged` can then check and lock only
	 * the box just chosen.
	 */
	private void resetCheckbox() {
		((CheckBox) view.findViewById(R.id.language_english_btn))
				.setChecked(false);
		((CheckBox) view.findViewById(R.id.language_korean_btn))
				.setChecked(false);
		((CheckBox) view.findViewById(R.id.language_chinese_btn))
				.setChecked(false);
		((CheckBox) view.findViewById(R.id.language_japanese_btn))
				.setChecked(false);

		((CheckBox) view.findViewById(R.id.language_english_btn))
				.setEnabled(true);
		((CheckBox) view.findViewById(R.id.language_korean_btn))
				.setEnabled(true);
		((CheckBox) view.findViewById(R.id.language_chinese_btn))
				.setEnabled(true);
		((CheckBox) view.findViewById(R.id.language_japanese_btn))
				.setEnabled(true);

	}

	@Override
	protected void initData() {
		super.initData();

		// If the app locale matches none of the four languages, no box starts checked, and saving
		// without a tap sends id 1.
		currentLanguage = WelletApplication.getApplication().getLocale();

		if (Locale.ENGLISH.getLanguage().equals(currentLanguage)) {
			((CheckBox) view.findViewById(R.id.language_english_btn))
					.setChecked(true);
			((CheckBox) view.findViewById(R.id.language_english_btn))
					.setEnabled(false);
		} else if (Locale.KOREAN.getLanguage().equals(currentLanguage)) {

			((CheckBox) view.findViewById(R.id.language_korean_btn))
					.setChecked(true);
			((CheckBox) view.findViewById(R.id.language_korean_btn))
					.setEnabled(false);
		} else if (Locale.CHINESE.getLanguage().equals(currentLanguage)) {

			((CheckBox) view.findViewById(R.id.language_chinese_btn))
					.setChecked(true);
			((CheckBox) view.findViewById(R.id.language_chinese_btn))
					.setEnabled(false);
		} else if (Locale.JAPANESE.getLanguage().equals(currentLanguage)) {

			((CheckBox) view.findViewById(R.id.language_japanese_btn))
					.setChecked(true);
			((CheckBox) view.findViewById(R.id.language_japanese_btn))
					.setEnabled(false);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking is ignored. The chosen box is left checked and disabled, so it can't be
		// switched off by tapping it again and exactly one box stays selected.
		if (isChecked) {
			resetCheckbox();
			switch (buttonView.getId()) {
			case R.id.language_chinese_btn:
				((CheckBox) view.findViewById(R.id.language_chinese_btn))
						.setChecked(true);
				((CheckBox) view.findViewById(R.id.language_chinese_btn))
						.setEnabled(false);
				currentLanguage = Locale.CHINESE.getLanguage();
				break;
			case R.id.language_korean_btn:
				((CheckBox) view.findViewById(R.id.language_korean_btn))
						.setChecked(true);
				((CheckBox) view.findViewById(R.id.language_korean_btn))
						.setEnabled(false);
				currentLanguage = Locale.KOREAN.getLanguage();
				break;
			case R.id.language_english_btn:
				((CheckBox) view.findViewById(R.id.language_english_btn))
						.setChecked(true);
				((CheckBox) view.findViewById(R.id.language_english_btn))
						.setEnabled(false);
				currentLanguage = Locale.ENGLISH.getLanguage();
				break;
			case R.id.language_japanese_btn:
				((CheckBox) view.findViewById(R.id.language_japanese_btn))
						.setChecked(true);
				((CheckBox) view.findViewById(R.id.language_japanese_btn))
						.setEnabled(false);
				currentLanguage = Locale.JAPANESE.getLanguage();
				break;
			}
		}
	}

}
