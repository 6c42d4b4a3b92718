/*
 * Maps an "ap" XML element, holding optional "wireless" and "ip" children, to and from LimitedAp.
 * Each child is converted through its own XML class in both directions.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ap", strict = false)
public class LimitedApXml {
    @Element(name = "wireless", required = false)
    private WirelessXml wirelessXml;
    @Element(name = "ip", required = false)
    private IpSettingsXml ip;

    public LimitedApXml() {
        super();
    }

    /**
     * When limap is non-null, both child XML objects are always created. If limap has no IP
     * settings, the ip child becomes an empty IpSettingsXml rather than null.
     */
    public  LimitedApXml(LimitedAp limap) {
        if( limap != null) {
            this.ip = new IpSettingsXml(limap.getIp());
            this.wirelessXml = new WirelessXml(limap.getWireless());
        }
    }

    public LimitedApXml(
            WirelessXml wirelessXml,
            IpSettingsXml ip) {
        this.wirelessXml = wirelessXml;
        this.ip = ip;
    }

    public WirelessXml getWireless() {
        return wirelessXml;
    }

    public void setWireless(WirelessXml wirelessXml) {
        this.wirelessXml = wirelessXml;
    }

    public IpSettingsXml getIp() {
        return ip;
    }

    public void setIp(IpSettingsXml ip) {
        this.ip = ip;
    }

    /**
     * A child that is null here stays unset on the result, so the LimitedAp gets null for it
     * rather than an empty object.
     */
    public LimitedAp toLimitedAp() {
        final LimitedAp limAp = new LimitedAp();

        // set the wireless&ip corresponding to it's Xml object or null.
        if( wirelessXml != null) {
            limAp.setWireless(wirelessXml.toWireless());
        }
        if( ip != null) {
            limAp.setIp(ip.toIpSettings());
        }
        return limAp;
    }
}
