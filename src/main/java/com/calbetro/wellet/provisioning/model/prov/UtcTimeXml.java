/*
 * Maps the text content of a "time" XML element to and from UtcTime, without parsing or checking
 * the string.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "time", strict = false)
public class UtcTimeXml {
    @Text
    private String strUtcTime;

    public String getUtcTime() {
        return strUtcTime;
    }

    public void setUtcTime(String utcTime) {
        this.strUtcTime = utcTime;
    }

    public UtcTime toUtcTime() {
        return new UtcTime(this.strUtcTime);
    }

    public UtcTimeXml() {
        super();
    }



    /**
     * A null UtcTime leaves the string null.
     */
    public UtcTimeXml(UtcTime utctime) {
        if( utctime != null) {
            this.strUtcTime = utctime.getUtcTime();
        }
    }

    public UtcTimeXml( String utcTime) {
        this.strUtcTime = utcTime;
    }
}
