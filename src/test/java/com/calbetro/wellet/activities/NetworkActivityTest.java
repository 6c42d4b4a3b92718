/*
 * Drives NetworkActivity, the scale's Wi-Fi setup, against DeviceService: the guide pager, the
 * access point list, password checks per security mode and the result popups. setUp starts the
 * service and builds a fresh activity before every test. Most tests call scan, which sets the
 * phone on SmartBalanceAP and skips the guide. apply then picks a row and submits a password, and
 * assertPopup waits for the popup and compares its title and content with string resources.
 */
package com.calbetro.wellet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbetro.wellet.AppRun;
import com.calbetro.wellet.R;
import com.calbetro.wellet.provisioning.model.prov.AccessPoint;
import com.calbetro.wellet.provisioning.model.prov.SecurityMode;
import com.calbetro.wellet.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import stub.DeviceService;

@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest {

    private NetworkActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Started first; unreachableScaleShowsItsErrors stops it mid-test to get the failure
        // popups.
        DeviceService.start();
        activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        list = activity.findViewById(R.id.network_scan_list);
    }

    @Test
    public void homeScreenOpensTheWifiSetup() throws Exception {
        // Uses its own IntroActivity. The click is checked only through the Intent Robolectric
        // records, so NetworkActivity is not launched.
        IntroActivity intro = AppRun.start();
        intro.findViewById(R.id.home_wifi_btn).performClick();
        assertEquals(NetworkActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guidePagesMoveTheirDotsAndTheLastReadsOk() {
        // Pages are indexed from 0, so item 1 is the second page and item 2 the last, whose button
        // reads OK instead of Skip. Dots are looked up from the decor view because icon needs a
        // parent view.
        ViewPager pager = activity.findViewById(R.id.network_pager);
        pager.setCurrentItem(1);
        assertEquals(R.drawable.guide_page_off, icon(activity.getWindow().getDecorView(), R.id.network_page_btn_1));
        assertEquals(R.drawable.guide_page_on, icon(activity.getWindow().getDecorView(), R.id.network_page_btn_2));
        assertEquals("Skip", text(R.id.network_pager_skip_btn));
        pager.setCurrentItem(2);
        assertEquals(R.drawable.guide_page_on, icon(activity.getWindow().getDecorView(), R.id.network_page_btn_3));
        assertEquals("OK", text(R.id.network_pager_skip_btn));
    }

    @Test
    public void skipListsEveryAccessPointTheScaleSees() throws Exception {
        scan();
        String[][] rows = {
                {"HomeNet", "-48", "wpa-personal"}, {"HomeNet-5G", "-62", "wpa-personal"},
                {"OldRouter", "-70", "wep"}, {"OfficeNet", "-77", "wpa-enterprise"}, {"Guest", "-85", "none"},
                {"Cafe", "-86", "none"}, {"Studio", "-87", "wpa-personal"}, {"Library", "-89", "none"},
                {"Studio-5G", "-90", "wpa-personal"}, {"Lobby", "-92", "none"}};
        // Rows come in falling signal order. The first three rows expect these icons (-48 gives
        // wifi_icon1, -62 and -70 give wifi_icon3), and every later row expects wifi_icon2.
        int[] strength = {R.drawable.wifi_icon1, R.drawable.wifi_icon3, R.drawable.wifi_icon3};
        assertEquals(rows.length, list.getCount());
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes getView inflate a fresh row, so these checks see the
            // binding without recycling.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.network_scan_list_row_name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.network_scan_list_row_level)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.network_scan_list_row_sec)).getText().toString());
            assertEquals(i < strength.length ? strength[i] : R.drawable.wifi_icon2, icon(row, R.id.network_scan_list_row_strength));
        }
        // rows on screen show a lock on secured networks only, at first and on rows reused by a
        // scroll or a Refresh
        assertLocks(rows);
        // Scrolling by the list height moves a full screen, so the newly shown rows are bound into
        // recycled views, which assertLocks checks again.
        list.scrollListBy(list.getHeight());
        assertLocks(rows);
        list.scrollListBy(list.getHeight());
        assertLocks(rows);
        // Refresh scans again. The wait needs only one row, then the visible rows are compared
        // with the same table.
        activity.findViewById(R.id.network_scan_btn_refresh).performClick();
        AppRun.waitFor(() -> list.getCount() > 0);
        assertLocks(rows);
    }

    private void assertLocks(String[][] rows) {
        // Idling first lets the layout from a scroll or refresh run. Child c sits at adapter
        // position getFirstVisiblePosition() + c.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() > 0);
        for (int c = 0; c < list.getChildCount(); c++) {
            String[] row = rows[list.getFirstVisiblePosition() + c];
            View child = list.getChildAt(c);
            assertEquals(row[0], ((TextView) child.findViewById(R.id.network_scan_list_row_name)).getText().toString());
            // Because icon returns 0 for an empty ImageView, open networks pass only with no
            // drawable set, and secured ones only with lock_icon.
            assertEquals(row[2].equals("none") ? 0 : R.drawable.lock_icon, icon(child, R.id.network_scan_list_row_lock));
        }
    }

    @Test
    public void wpaPasswordIsPostedAndCompletionClosesTheScreen() throws Exception {
        scan();
        // Row 0 is HomeNet, WPA personal, with an 8-character password. Success shows
        // popup_str_30, whose confirm finishes the activity.
        apply(0, "homenet8");
        assertPopup(R.string.network_setting_configuration_popup_str_30);
        activity.findViewById(R.id.network_popup_btn_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wpaPasswordMustBe8To63Characters() throws Exception {
        scan();
        // Both 7 and 64 characters bring the str_0 title with str_3 content, while 63 on row 1
        // succeeds. With the 8-character success above, this pins the range to 8 through 63.
        apply(0, "1234567");
        assertPopup(R.string.network_setting_configuration_pass_error_str_0, R.string.network_setting_configuration_pass_error_str_3);
        apply(0, repeat('x', 64));
        assertPopup(R.string.network_setting_configuration_pass_error_str_0, R.string.network_setting_configuration_pass_error_str_3);
        apply(1, repeat('x', 63));
        assertPopup(R.string.network_setting_configuration_popup_str_30);
    }

    @Test
    public void wepKeyMustBe10HexDigits() throws Exception {
        scan();
        // Row 2 is the WEP network. A 9-digit key fails on length (str_2), and a 10-character key
        // containing g fails on hex (str_1). Mixed-case 09afAF12cd is accepted.
        apply(2, "012345678");
        assertPopup(R.string.network_setting_configuration_pass_error_str_0, R.string.network_setting_configuration_pass_error_str_2);
        apply(2, "01234567g9");
        assertPopup(R.string.network_setting_configuration_pass_error_str_0, R.string.network_setting_configuration_pass_error_str_1);
        apply(2, "09afAF12cd");
        assertPopup(R.string.network_setting_configuration_popup_str_30);
    }

    @Test
    public void openNetworkNeedsNoPassword() throws Exception {
        scan();
        // Row 4 is Guest, security none; the empty field still succeeds.
        apply(4, "");
        assertPopup(R.string.network_setting_configuration_popup_str_30);
    }

    @Test
    public void networkTheScaleDoesNotListFails() throws Exception {
        scan();
        NetworkActivity.ScanListAdapter adapter = (NetworkActivity.ScanListAdapter) list.getAdapter();
        // The added point lands at position 10, after the ten scanned rows, and
        // notifyDataSetChanged lets the list click it.
        adapter.addItem(new AccessPoint("Neighbour", "00:1d:c9:10:00:09", 6, SecurityMode.WPA_PERSONAL, -60, "2.4GHz"));
        adapter.notifyDataSetChanged();
        apply(10, "neighbour-pass");
        assertPopup(R.string.network_setting_configuration_popup_str_40);
    }

    @Test
    public void unreachableScaleShowsItsErrors() throws Exception {
        scan();
        // Stopping the service after the scan makes the next requests fail. The stored guide
        // preference must be false, since getBoolean's default of true would pass otherwise. A
        // refresh then brings popup_str_20.
        DeviceService.stop();
        apply(0, "homenet-pass");
        assertPopup(R.string.network_setting_configuration_popup_str_50);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(PrefsUtils.PREFS_GUIDE_START_SMART_BALANCE, true));
        activity.findViewById(R.id.network_popup_btn_confirm).performClick();
        activity.findViewById(R.id.network_scan_btn_refresh).performClick();
        assertPopup(R.string.network_setting_configuration_popup_str_20);
    }

    @Test
    public void anotherNetworkOffersTheWifiSettings() throws Exception {
        // On a network other than SmartBalanceAP, skipping the guide offers popup_str_10, whose
        // confirm opens the system WifiSettings.
        phoneOn("HomeNet");
        activity.findViewById(R.id.network_pager_skip_btn).performClick();
        assertPopup(R.string.network_setting_configuration_popup_str_10);
        activity.findViewById(R.id.network_popup_btn_confirm).performClick();
        assertEquals("com.android.settings.wifi.WifiSettings",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // on the scale's network, a password popup's OK only closes it
        phoneOn("SmartBalanceAP");
        activity.findViewById(R.id.network_scan_btn_refresh).performClick();
        AppRun.waitFor(() -> list.getCount() > 0);
        // The field is left empty, giving the length error. getNextStartedActivity already
        // consumed the WifiSettings intent, so null shows the confirm started nothing new.
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.network_configuration_apply_btn).performClick();
        assertPopup(R.string.network_setting_configuration_pass_error_str_0, R.string.network_setting_configuration_pass_error_str_3);
        activity.findViewById(R.id.network_popup_btn_confirm).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.network_layout_popup).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.network_layout_configuration).getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private void phoneOn(String ssid) {
        // Sets the SSID the shadow WifiManager reports as the phone's current connection.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private void scan() throws Exception {
        phoneOn("SmartBalanceAP");
        activity.findViewById(R.id.network_pager_skip_btn).performClick();
        // Waits for the access point list, so callers can use positions 0 to 9 of the rows table.
        AppRun.waitFor(() -> list.getCount() > 0);
    }

    // closes an earlier error popup, picks the row at position, types the password and applies
    private void apply(int position, String password) throws Exception {
        activity.findViewById(R.id.network_popup_btn_confirm).performClick();
        // The view is null and the row id equals the position. The same wep_hex_key_value field
        // takes WPA passwords as well as WEP keys.
        list.performItemClick(null, position, position);
        ((EditText) activity.findViewById(R.id.wep_hex_key_value)).setText(password);
        activity.findViewById(R.id.network_configuration_apply_btn).performClick();
    }

    private void assertPopup(int... texts) throws Exception {
        View popup = activity.findViewById(R.id.network_layout_popup);
        // texts[0] is the title and texts[1], when given, the content. An empty call throws
        // ArrayIndexOutOfBoundsException after the wait.
        AppRun.waitFor(() -> popup.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(texts[0]), text(R.id.network_popup_tv_title));
        if (texts.length > 1) {
            assertEquals(activity.getString(texts[1]), text(R.id.network_popup_tv_content));
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(View parent, int id) {
        ImageView image = parent.findViewById(id);
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static String repeat(char c, int n) {
        return String.valueOf(c).repeat(n);
    }
}
