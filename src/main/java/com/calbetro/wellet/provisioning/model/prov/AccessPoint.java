/*
 * Describes one scanned access point as the device reports it. Every field except bandType is
 * fixed at construction.
 */
package com.calbetro.wellet.provisioning.model.prov;

/**
 * One access point that the device sees in its scan.
 */
public class AccessPoint {
    private String ssid;
    private String bssid;
    /**
     * Channel and rssi are 0 when the XML leaves them out, because ApListXml copies its int
     * defaults.
     */
    private int channel;
    private SecurityMode security;
    private int rssi;
    private String bandType;

    public AccessPoint() {
    }

    public AccessPoint(String ssid, String bssid, int channel, SecurityMode security, int rssi, String bandType) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.channel = channel;
        this.security = security;
        this.rssi = rssi;
        this.bandType = bandType;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public SecurityMode getSecurity() {
        return security;
    }

    public int getRssi() {
        return rssi;
    }

    public String getBandType() {
        return bandType;
    }

    /**
     * This is the only setter, so the band can be filled in after the point is built.
     */
    public void setBandType(String bandType) {
        this.bandType = bandType;
    }
}
