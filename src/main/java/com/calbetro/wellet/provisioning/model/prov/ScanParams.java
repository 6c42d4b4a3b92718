/*
 * Plain model of the scan parameters: channel, scan time and scan delay. All three default to 0
 * until the setters run, and ScanParamsXml.toScanParams is what fills them.
 */
package com.calbetro.wellet.provisioning.model.prov;

import com.calbetro.wellet.provisioning.model.common.IGetResponseData;

/**
 * @brief A model object that represents scan parameters.
 */
public class ScanParams implements IGetResponseData {
    private int channel;
    private int scanTime;
    private int scanDelay;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setScanTime(int scanTime) {
        this.scanTime = scanTime;
    }

    public void setScanDelay(int scanDelay) {
        this.scanDelay = scanDelay;
    }

    public ScanParams() {
        super();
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
}
