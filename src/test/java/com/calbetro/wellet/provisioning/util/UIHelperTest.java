/*
 * Checks, on Robolectric's shadow Wi-Fi, that UIHelper.connectToAp saves and enables the named
 * network, finishes its activity and starts IntroActivity, which then shows a toast naming the
 * network.
 */
package com.calbetro.wellet.provisioning.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.calbetro.wellet.AppRun;
import com.calbetro.wellet.activities.IntroActivity;
import com.calbetro.wellet.provisioning.model.prov.SecurityMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.ScaleService;

@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {

	@Test
	public void connectToApJoinsTheNetworkAndWelcomesIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WifiManager wifi = activity.getSystemService(WifiManager.class);

		UIHelper.connectToAp(activity, "HomeNet", "END_SCREEN", SecurityMode.WPA_PERSONAL, "secret123");

		// Index 0 holds only because the shadow WifiManager starts each test with no configured
		// networks.
		WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
		// Both strings come back wrapped in double quotes, the form WifiConfiguration uses for a
		// text SSID and passphrase.
		assertEquals("\"HomeNet\"", joined.SSID);
		assertEquals("\"secret123\"", joined.preSharedKey);
		// The cast unboxes the Pair's network id so assertEquals(long, long) is chosen instead of
		// an ambiguous call.
		assertEquals(joined.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
		assertTrue(activity.isFinishing());

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
		ScaleService.start();
		Robolectric.buildActivity(IntroActivity.class, next).setup();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("HomeNet"));
	}
}
