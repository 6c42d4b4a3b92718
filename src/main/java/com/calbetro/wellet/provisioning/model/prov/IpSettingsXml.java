/*
 * Maps an "ip" XML element to and from the IpSettings model through Simple XML annotations.
 * Deserialization fills the fields, and the copy constructor fills them from an IpSettings going
 * the other way. toIpSettings then rebuilds a model object from whatever the fields hold. Every
 * element is optional, so each absent element keeps its Java default: null for strings, false for
 * booleans, 0 for the address count.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, parsing skips child elements of "ip" that no field here declares,
 * instead of failing.
 */
@Root(name = "ip", strict = false)
public class IpSettingsXml  {

    /**
     * ipType has no setter, so only the constructors or deserialization can assign it.
     */
    @Element(name = "ip_type", required = false)
    private String ipType;

    @Element(name = "ip_addr", required = false)
    private String ipAddress;

    @Element(name = "subnetmask", required = false)
    private String subnetMask;

    @Element(name = "dns_addr", required = false)
    private String dnsAddress;

    @Element(name = "gateway", required = false)
    private String gateway;

    /**
     * As a primitive, this stays false when the element is missing, so a missing value looks the
     * same as an explicit false.
     */
    @Element(name = "dhcp_server_enable", required = false)
    private boolean dhcpServerEnable;

    @Element(name = "dns_server_enable", required = false)
    private boolean dnsServerEnable;

    @Element(name = "dhcp_start_addr", required = false)
    private String dhcpStartAddr;

    /**
     * A missing element leaves this at 0, which is the same as an explicit count of zero.
     */
    @Element(name = "dhcp_num_addrs", required = false)
    private int dhcpNumAddresses;

    @Element(name = "dns_domain", required = false)
    private String dnsDomain;


    /**
     * Only the type is set, and every other field keeps its default until a setter runs.
     */
    public IpSettingsXml(String ipType) {
        this.ipType = ipType;
    }

    public IpSettingsXml() {}

    /**
     * Copies all ten values from the model. A null argument leaves the object as empty as the
     * no-argument constructor does.
     */
    public  IpSettingsXml(IpSettings ipSettings) {
        if( ipSettings != null) {
            this.dhcpNumAddresses = ipSettings.getDhcpNumAddresses();
            this.dhcpServerEnable = ipSettings.isDhcpServerEnable();
            this.dhcpStartAddr = ipSettings.getDhcpStartAddr();
            this.dnsAddress = ipSettings.getDnsAddress();
            this.dnsDomain = ipSettings.getDnsDomain();
            this.dnsServerEnable = ipSettings.isDnsServerEnable();
            this.gateway = ipSettings.getGateway();
            this.ipAddress = ipSettings.getIpAddress();
            this.ipType = ipSettings.getIpType();
            this.subnetMask = ipSettings.getSubnetMask();
        }
    }

    public String getIpType() {
        return ipType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public String getDnsAddress() {
        return dnsAddress;
    }

    public String getGateway() {
        return gateway;
    }

    public boolean isDhcpServerEnable() {
        return dhcpServerEnable;
    }

    public boolean isDnsServerEnable() {
        return dnsServerEnable;
    }

    public String getDhcpStartAddr() {
        return dhcpStartAddr;
    }

    public int getDhcpNumAddresses() {
        return dhcpNumAddresses;
    }

    public String getDnsDomain() {
        return dnsDomain;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public void setDnsAddress(String dnsAddress) {
        this.dnsAddress = dnsAddress;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setDhcpServerEnable(boolean dhcpServerEnable) {
        this.dhcpServerEnable = dhcpServerEnable;
    }

    public void setDnsServerEnable(boolean dnsServerEnable) {
        this.dnsServerEnable = dnsServerEnable;
    }

    public void setDhcpStartAddr(String dhcpStartAddr) {
        this.dhcpStartAddr = dhcpStartAddr;
    }

    public void setDhcpNumAddresses(int dhcpNumAddresses) {
        this.dhcpNumAddresses = dhcpNumAddresses;
    }

    public void setDnsDomain(String dnsDomain) {
        this.dnsDomain = dnsDomain;
    }

    /**
     * The type goes through the IpSettings constructor and the other nine values go through
     * setters, so null and default fields carry over to the new object unchanged.
     */
    public IpSettings toIpSettings() {
        final IpSettings ip = new IpSettings(ipType);
        ip.setDhcpNumAddresses(dhcpNumAddresses);
        ip.setDhcpServerEnable(dhcpServerEnable);
        ip.setDhcpStartAddr(dhcpStartAddr);
        ip.setDnsAddress(dnsAddress);
        ip.setDnsDomain(dnsDomain);
        ip.setDnsServerEnable(dnsServerEnable);
        ip.setGateway(gateway);
        ip.setIpAddress(ipAddress);
        ip.setSubnetMask(subnetMask);
        return ip;
    }
}
