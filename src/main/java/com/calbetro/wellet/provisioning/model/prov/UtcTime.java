/*
 * Plain holder for a UTC time kept as an unparsed string, used as response data. UtcTimeXml fills
 * it.
 */
package com.calbetro.wellet.provisioning.model.prov;

import com.calbetro.wellet.provisioning.model.common.IGetResponseData;

public class UtcTime implements IGetResponseData {
    private String strUtcTime;

    public String getUtcTime() {
        return strUtcTime;
    }

    public void setUtcTime(String utcTime) {
        this.strUtcTime = utcTime;
    }

    public UtcTime() {
    }

    public UtcTime( String utcTime) {
        this.strUtcTime = utcTime;
    }
}
