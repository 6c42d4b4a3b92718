package com.calbetro.wellet.provisioning.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Toast;

import com.calbetro.wellet.R;
import com.calbetro.wellet.activities.IntroActivity;
import com.calbetro.wellet.common.Constant;
import com.calbetro.wellet.provisioning.model.prov.SecurityMode;

import java.util.Collections;
import java.util.List;

/**
 * A helper class for generic UI utility functions.
 */
public class UIHelper {

    /**
     * Null entries are skipped, so one call can mix present and absent views.
     */
    public static void show(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no layout space; null entries are skipped.
     */
    public static void hide(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or already closed dialog is left alone, so repeated calls do nothing extra.
     */
    public static void dismissProgressDialog(ProgressDialog progress) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows a progress dialog and joins targetApSsid unless it already equals the current SSID. On
     * success, "END_SCREEN" opens IntroActivity and "DO_NOTHING" stays here; on failure an alert
     * is shown. cred is read only for WPA_PERSONAL and WEP.
     */
    public static void connectToAp(final Activity activity, String targetApSsid, String postConnectAction, SecurityMode mode, String cred) {

        ProgressDialog prog = new ProgressDialog(activity);
        prog.setMessage("Connecting ... ");
        prog.setIndeterminate(true);
        prog.show();

        // Check what's the current AP the Android device is connected to
        WifiManager wifiMgr = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        String currentlyConnectedSsid = wifiInfo.getSSID();
        boolean enabled = false;

        // check if we are currently connected to the AP
        if (!("\"" + targetApSsid + "\"").equals(currentlyConnectedSsid)) {
            // the Android device is not connected to the AP, so try to associate the device with that AP

            WifiConfiguration conf = new WifiConfiguration();
            // WifiConfiguration takes a text SSID wrapped in double quotes; the saved-network
            // lookup below compares against this quoted form.
            conf.SSID = "\"" + targetApSsid + "\"";
            conf.status = WifiConfiguration.Status.ENABLED;

            // Set security mode for the AP
            switch (mode) {
                case NONE:
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    break;

                case WPA_PERSONAL:
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

                    // Exactly 64 hex digits is passed as the raw key; anything else is quoted so
                    // it is taken as a passphrase.
                    if (cred.matches("[0-9A-Fa-f]{64}")) {
                        conf.preSharedKey = cred;    // 64 hex digit password
                    } else {
                        conf.preSharedKey = '"' + cred + '"';
                    }

                    break;

                case WEP:
                    conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

                    // cred must have the form index, one separator character, key, with a first
                    // character from 1 to 4. E.g. "2:0123456789" gives index 1 and key
                    // "0123456789". Any other first character throws or indexes outside wepKeys.
                    conf.wepTxKeyIndex = Integer.parseInt(cred.substring(0, 1)) - 1; // WEP key index value is 0 to 3 so subtract index by 1
                    String wepkey = cred.substring(2);

                    int length = wepkey.length();
                    // Hex keys of 10, 26 or 58 digits go in unquoted; any other length, or non-hex
                    // text, is quoted as an ASCII key.
                    if (length == 10 || length == 26 || length == 58) {
                        if (wepkey.matches("[0-9A-Fa-f]*")) {
                            conf.wepKeys[conf.wepTxKeyIndex] = wepkey;
                        } else {
                            conf.wepKeys[conf.wepTxKeyIndex] = '"' + wepkey + '"';
                        }
                    } else {
                        conf.wepKeys[conf.wepTxKeyIndex] = '"' + wepkey + '"';
                    }

                    break;
            }

            // Check if we have already done the config for this AP
            List<WifiConfiguration> configuredNetworks = wifiMgr.getConfiguredNetworks();
            if (configuredNetworks == null) {
                configuredNetworks = Collections.emptyList();
            }
            // -1 means no saved entry; addNetwork also returns -1 when it fails.
            int newNetId = -1;
            // Matching on the quoted SSID reuses an existing saved entry instead of adding a
            // duplicate.
            for (WifiConfiguration configured : configuredNetworks) {
                // found AP entry
                if (conf.SSID.equals(configured.SSID)) {
                    newNetId = configured.networkId;
                    break;
                }
            }

            // we have not associated with that AP earlier so create a new config entry
            if (newNetId == -1) {
                newNetId = wifiMgr.addNetwork(conf);
            }


            // modify config if it was already there
            conf.networkId = newNetId;
            // Writes the new security settings over a reused entry before it is saved and enabled.
            wifiMgr.updateNetwork(conf);
            wifiMgr.saveConfiguration();

            // enable network
            enabled = wifiMgr.enableNetwork(newNetId, true);
            wifiMgr.reconnect();
        } else {
            enabled = true;
        }

        // Closed as soon as the requests are issued; enabled reflects only whether enableNetwork
        // accepted the request, not a finished association.
        dismissProgressDialog(prog);
        // if everything seems fine then load the welcome screen
        if (enabled) {
            // Any other action value, including null, leaves the user on the current screen.
            if ("END_SCREEN".equals(postConnectAction)) {
                // Go to the end screen with the welcome message.
                Intent intent = new Intent(activity, IntroActivity.class);
                // IntroActivity receives the SSID under this extra key.
                intent.putExtra(Constant.EXTRA_NAME_TARGET_AP, targetApSsid);
                activity.startActivity(intent);
                // finish() removes this screen, so Back does not return to it.
                activity.finish();
			}


            else if ("DO_NOTHING".equals(postConnectAction)) {
                // Continue with the current screen
            }


            // don't do anything if user is sitting on this screen
        } else if (!enabled) {
            // TODO: Add WifiReceiver to watch for the changes and handle them
            // if we cannot enable the configured network then show a alert and ask user to connect manually.
            AlertDialog failureDialog = new AlertDialog.Builder(activity).create();

            failureDialog.setMessage("Could not connect your Android device to the configured Access Point " + targetApSsid);

            failureDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            failureDialog.show();
        }

    }

    public static void showAlertDialog(Activity currentActivity, String strTitleMessage, String strStatusMessage) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                currentActivity).create();

        // Setting Dialog Title
        alertDialog.setTitle(strTitleMessage);

        // Setting Dialog Message
        alertDialog.setMessage(strStatusMessage);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Setting Icon to Dialog
        if (strTitleMessage.contains("Error!")) {
            // The check is case-sensitive; only titles containing "Error!" get the error icon.
            alertDialog.setIcon(R.drawable.error_image);
        } else {
            alertDialog.setIcon(R.drawable.login_logo);
        }
        // Showing Alert Message
        alertDialog.show();
    }

    public static void showToast(Context context, String strMessage) {
        Toast.makeText(context, strMessage, Toast.LENGTH_SHORT).show();
    }

}
