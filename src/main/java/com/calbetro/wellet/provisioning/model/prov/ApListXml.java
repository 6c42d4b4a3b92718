/*
 * Parses <ap_list> into ApXml entries and converts them into an ApList of AccessPoint models,
 * turning the security text into a SecurityMode.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads <ap_list> holding one inline <ap> element per access point.
 */
@Root(name = "ap_list", strict = false)
public class ApListXml {
    /**
     * Inline means the <ap> elements sit directly under <ap_list>, with no wrapping list element.
     */
    @ElementList(entry = "ap", inline = true, required = false)
    private List<ApXml> apList;

    public ApListXml() {
    }

    /**
     * No <ap> element gives an empty list. Security goes through SecurityMode.getByMode.
     */
    public ApList toApList() {
        List<AccessPoint> aps = new ArrayList<AccessPoint>();
        if (apList != null) {
            for (ApXml ap : apList) {
                // Fields are copied in constructor order, and the XML band text becomes the
                // point's bandType.
                aps.add(new AccessPoint(ap.ssid, ap.bssid, ap.channel,
                        SecurityMode.getByMode(ap.security), ap.rssi, ap.band));
            }
        }
        return new ApList(aps);
    }

    @Root(name = "ap", strict = false)
    public static class ApXml {
        /**
         * Without a name, each element takes its field's name, as in <ssid> or <rssi>.
         */
        @Element(required = false)
        private String ssid;
        @Element(required = false)
        private String bssid;
        /**
         * A missing <channel> or <rssi> leaves the int at 0.
         */
        @Element(required = false)
        private int channel;
        @Element(required = false)
        private String security;
        @Element(required = false)
        private int rssi;
        @Element(required = false)
        private String band;
    }
}
