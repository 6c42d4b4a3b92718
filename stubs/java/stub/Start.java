/*
 * Stands in for the phone: runs the app in Robolectric against the stand-ins on loopback. It starts
 * the scale-service and device stand-ins, opens IntroActivity as the launcher would, waits for the
 * home screen, prints the texts it shows and saves a screenshot to target/start.png. Not part of the
 * test run:
 * mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetro.wellet.R;
import com.calbetro.wellet.activities.IntroActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		ScaleService.start();
		DeviceService.start();
		// What the account set-up would have stored: the user's scale.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("USER_DEVICE_CODE", "WS-2041").commit();
		Activity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// On a phone the main thread runs posted work by itself; here the loop idles Robolectric's
		// paused main looper every 50 ms and gives up after 100 rounds, about five seconds, even
		// if the user name never shows.
		for (int i = 0; i < 100 && ((TextView) activity.findViewById(R.id.title_user_name)).length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View decor = activity.getWindow().getDecorView();
		print(decor);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
