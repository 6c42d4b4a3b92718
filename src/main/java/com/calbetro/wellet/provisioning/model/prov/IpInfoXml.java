/*
 * Maps a network's <ip> element to an IpInfo, reusing every field mapping of IpSettingsXml.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Root;

@Root(name = "ip", strict = false)
public class IpInfoXml extends IpSettingsXml {

    public IpInfoXml() {
    }

    /**
     * A null ipInfo leaves every field at its default.
     */
    public IpInfoXml(IpInfo ipInfo) {
        super(ipInfo);
    }

    /**
     * Copies each inherited field one at a time into a new IpInfo. A field added to IpSettings and
     * IpSettingsXml must be copied here too, or it is dropped.
     */
    public IpInfo toIpInfo() {
        final IpInfo ip = new IpInfo(getIpType());
        ip.setDhcpNumAddresses(getDhcpNumAddresses());
        ip.setDhcpServerEnable(isDhcpServerEnable());
        ip.setDhcpStartAddr(getDhcpStartAddr());
        ip.setDnsAddress(getDnsAddress());
        ip.setDnsDomain(getDnsDomain());
        ip.setDnsServerEnable(isDnsServerEnable());
        ip.setGateway(getGateway());
        ip.setIpAddress(getIpAddress());
        ip.setSubnetMask(getSubnetMask());
        return ip;
    }
}
