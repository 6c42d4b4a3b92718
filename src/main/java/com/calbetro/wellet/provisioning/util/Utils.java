/*
 * Stateless static helpers for path trimming, directory listing and lookup, http URL prefixes, a
 * child alert that stands in for a parent dialog, and Wi-Fi channel lists. getValidChannelsList
 * calls getMaxChannelsForDomain for the 2.4GHz range. The "5GHz"/"2.4GHz" text from
 * getBandForChannel fits the band test that getValidChannelsList makes with contains("5GHz").
 */
package com.calbetro.wellet.provisioning.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calbetro.wellet.R;
import com.calbetro.wellet.provisioning.model.prov.RegulatoryDomain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Drops the text after the last slash but keeps that slash: "a/b/c" splits into a, b, c and
     * the loop rebuilds "a/b/". Input with no slash comes back unchanged, and because split drops
     * trailing empty parts, "a/b/" yields "a/".
     */
    public static String splitString(String string) {

        String resultString = "";

        //Split the string
        String[] tempString = string.split("/");

        if (tempString.length > 1) {
            for (int i = 0; i < tempString.length - 1; i++) {
                resultString = resultString + tempString[i];

                resultString = resultString + "/";
            }
            string = resultString;
        }
        return string;
    }

    public static String getCurrentPath() {
        return "";
    }

    //This method will provide both directories and files
    public static ArrayList<String> getFiles(String path) {
        // Holds bare names rather than full paths, with a trailing slash marking each
        // subdirectory; the list stays empty when path is not a directory or listFiles returns
        // null.
        ArrayList<String> list = new ArrayList<String>();

        File filePath = new File(path);
        File[] files;

        if (filePath.isDirectory()) {
            files = filePath.listFiles();

            if (files != null && files.length > 0) {
                for (File file : files) {
                    StringBuilder name = new StringBuilder(file.getName());

                    // add a trailing / if it is a directory
                    if (file.isDirectory()) {
                        name.append("/");
                    }
                    list.add(name.toString());
                }
            }
        }
        return list;
    }

    //Return true or false if a file exists or not
    public static boolean checkFileExists(String fileName, String directoryPath) {
        // Only direct children of directoryPath are checked, and names must match exactly,
        // including case; a path that is not a directory, or cannot be listed, gives false.
        File file;
        File[] files;
        boolean fileFound = false;
        file = new File(directoryPath);
        if (file.isDirectory()) {
            files = file.listFiles();
            if (files == null) {
                return false;
            }
            for (File tFile : files) {
                if (tFile.getName().equals(fileName)) {
                    fileFound = true;
                    break;
                }
            }
        }
        return fileFound;
    }

    public static String constructUrlPrefix(String ipAddress, String port) {
        StringBuilder str = new StringBuilder();
        if (!ipAddress.startsWith("http://")) {
            str.append("http://");
        }
        str.append(ipAddress);
        if (port != null && !"".equals(port.trim())) {
            str.append(":").append(port);
        }
        return str.toString();
    }

    /**
     * parentDialog must be non-null: it is cancelled before this alert shows and shown again when
     * OK is tapped, so only one of the two is visible at a time.
     */
    public static AlertDialog getAlertDialog(Context context, String titleMessage, String bodyText, final AlertDialog parentDialog) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(titleMessage);

        // Setting Dialog Message
        alertDialog.setMessage(bodyText);

        parentDialog.cancel();
        // Setting OK Button; closing it brings the parent dialog back
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                parentDialog.show();
            }
        });
        // Showing Alert Message
        alertDialog.show();
        return alertDialog;

    }

    /**
     * FCC gives 11, ETSI 13 and TELEC 14; UNKNOWN, any other value and null all fall through to
     * 14.
     */
    public static int getMaxChannelsForDomain(RegulatoryDomain regDomain) {
        int maxChannelsForDomain;

        if (regDomain == RegulatoryDomain.FCC) {
            maxChannelsForDomain = 11;
        } else if (regDomain == RegulatoryDomain.ETSI) {
            maxChannelsForDomain = 13;
        } else if (regDomain == RegulatoryDomain.TELEC) {
            maxChannelsForDomain = 14;
        } else if (regDomain == RegulatoryDomain.UNKNOWN) {
            maxChannelsForDomain = 14;
        } else {
            maxChannelsForDomain = 14;
        }

        return maxChannelsForDomain;
    }

    /**
     * Any channel above 14 counts as 5GHz; 14 and below, including 0, counts as 2.4GHz.
     */
    public static String getBandForChannel(int channel) {
        return channel > 14 ? "5GHz" : "2.4GHz";
    }

    public static List<String> getValidChannelsList(String band, RegulatoryDomain regDomain, String currentScreen, Context ctx) {

        List<String> channels;

        if (band.contains("5GHz")) {
            int commonUpperLimit = 48;
            channels = new ArrayList<>();

            // The client and scan-params screens get a leading any-channel entry and the range 36
            // to 64 (eight channels); other screens get only 36, 40, 44 and 48.
            if ("client".equals(currentScreen) || "scan-params".equals(currentScreen)) {
                channels.add(ctx.getResources().getString(R.string.any_channel));
                commonUpperLimit = 64;
            }

            for (int i = 36; i <= commonUpperLimit; i += 4)
                channels.add(String.valueOf(i));

            List<String> etsiSpecific = new ArrayList<>();
            // ETSI adds 100 to 140 in steps of 4 (eleven channels), but only on those two screens;
            // FCC always adds the five channels 149 to 165. TELEC, UNKNOWN and any other domain
            // keep just the base list.
            if ("client".equals(currentScreen) || "scan-params".equals(currentScreen))
                for (int i = 100; i <= 140; i += 4)
                    etsiSpecific.add(String.valueOf(i));

            List<String> fccSpecific = new ArrayList<>();
            for (int i = 149; i <= 165; i += 4)
                fccSpecific.add(String.valueOf(i));


            List<String> fcc = new ArrayList<>(channels);
            List<String> etsi = new ArrayList<>(channels);
            List<String> telec = new ArrayList<>(channels);

            if (regDomain == RegulatoryDomain.FCC) {
                fcc.addAll(fccSpecific);
                channels = fcc;
            } else if (regDomain == RegulatoryDomain.ETSI) {
                etsi.addAll(etsiSpecific);
                channels = etsi;
            } else if (regDomain == RegulatoryDomain.TELEC) {
                channels = telec;
            } else if (regDomain == RegulatoryDomain.UNKNOWN) {
            }
        } else {
            int startingChannel;
            int maxChannels = getMaxChannelsForDomain(regDomain);

            // Starting at 0 adds one leading entry: an any-channel label on the client screen and
            // an all-channel label on scan-params.
            if ("client".equals(currentScreen) || "scan-params".equals(currentScreen))
                startingChannel = 0;
            else
                startingChannel = 1;

            channels = new ArrayList<>();
            // For example, the client screen with ETSI gives the any label and then "1" to "13",
            // 14 entries; another screen with FCC gives "1" to "11".
            for (int i = startingChannel; i <= maxChannels; i++) {
                if (i == 0) {
                    if ("client".equals(currentScreen)) {
                        channels.add(ctx.getString(R.string.any_channel));
                    } else if ("scan-params".equals(currentScreen)) {
                        channels.add(ctx.getString(R.string.all_channel));
                    }
                } else {
                    channels.add(String.valueOf(i));
                }
            }
        }
        return channels;
    }
}
