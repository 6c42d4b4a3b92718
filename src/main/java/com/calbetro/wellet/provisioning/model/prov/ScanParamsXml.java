/*
 * Maps a "scan_params" XML element to and from ScanParams. Each of its three optional integer
 * children is copied straight across in both directions.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "scan_params", strict = false)
public class ScanParamsXml {
    /**
     * Missing elements leave the int fields at 0, which is the same as an explicit zero.
     */
    @Element(name = "channel", required = false)
    private int channel;
    @Element(name = "scan_time", required = false)
    private int scanTime;
    @Element(name = "scan_delay", required = false)
    private int scanDelay;

    public ScanParamsXml() {
    }

    /**
     * A null argument leaves all three values at 0.
     */
    public ScanParamsXml(ScanParams params) {
        if( params != null) {
            this.channel = params.getChannel();
            this.scanTime = params.getScanTime();
            this.scanDelay = params.getScanDelay();
        }
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setScanTime(int scanTime) {
        this.scanTime = scanTime;
    }

    public void setScanDelay(int scanDelay) {
        this.scanDelay = scanDelay;
    }

    public int getChannel() {
        return channel;
    }

    public int getScanTime() {
        return scanTime;
    }

    public int getScanDelay() {
        return scanDelay;
    }

    /**
     * Always returns a new ScanParams holding the three current values, zeros included.
     */
    public ScanParams toScanParams() {
        final ScanParams sp = new ScanParams();
        sp.setChannel(channel);
        sp.setScanTime(scanTime);
        sp.setScanDelay(scanDelay);
        return sp;
    }
}
