/*
 * Holds the IP settings exchanged with the device and lets them travel between Android components
 * in a Parcel. The address type is fixed by the constructor, and every other field is set through
 * its own setter, as IpInfoXml does. The Parcel format is simply the fields in a fixed order:
 * writeToParcel writes them and the Parcel constructor reads them back, so the two must change
 * together. IpInfo reuses this layout unchanged.
 */
package com.calbetro.wellet.provisioning.model.prov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IP settings of a client or of the limited access point: the address type (dhcp or static), the
 * static addresses, and the DHCP and DNS servers the access point runs.
 */
public class IpSettings implements Parcelable {
    private String ipType;
    private String ipAddress;
    private String subnetMask;
    private String dnsAddress;
    private String gateway;
    private boolean dhcpServerEnable;
    private boolean dnsServerEnable;
    private String dhcpStartAddr;
    /**
     * Stays 0 until setDhcpNumAddresses is called.
     */
    private int dhcpNumAddresses;
    private String dnsDomain;

    /**
     * Only ipType is set here; the strings stay null, the flags false and the count 0 until their
     * setters run.
     */
    public IpSettings(String ipType) {
        this.ipType = ipType;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected IpSettings(Parcel in) {
        ipType = in.readString();
        ipAddress = in.readString();
        subnetMask = in.readString();
        dnsAddress = in.readString();
        gateway = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        dhcpServerEnable = in.readByte() != 0;
        dnsServerEnable = in.readByte() != 0;
        dhcpStartAddr = in.readString();
        dhcpNumAddresses = in.readInt();
        dnsDomain = in.readString();
    }

    public String getIpType() {
        return ipType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getDnsAddress() {
        return dnsAddress;
    }

    public void setDnsAddress(String dnsAddress) {
        this.dnsAddress = dnsAddress;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public boolean isDhcpServerEnable() {
        return dhcpServerEnable;
    }

    public void setDhcpServerEnable(boolean dhcpServerEnable) {
        this.dhcpServerEnable = dhcpServerEnable;
    }

    public boolean isDnsServerEnable() {
        return dnsServerEnable;
    }

    public void setDnsServerEnable(boolean dnsServerEnable) {
        this.dnsServerEnable = dnsServerEnable;
    }

    public String getDhcpStartAddr() {
        return dhcpStartAddr;
    }

    public void setDhcpStartAddr(String dhcpStartAddr) {
        this.dhcpStartAddr = dhcpStartAddr;
    }

    public int getDhcpNumAddresses() {
        return dhcpNumAddresses;
    }

    public void setDhcpNumAddresses(int dhcpNumAddresses) {
        this.dhcpNumAddresses = dhcpNumAddresses;
    }

    public String getDnsDomain() {
        return dnsDomain;
    }

    public void setDnsDomain(String dnsDomain) {
        this.dnsDomain = dnsDomain;
    }

    /**
     * Rebuilds a plain IpSettings; IpInfo has its own CREATOR so that its instances come back as
     * IpInfo.
     */
    public static final Creator<IpSettings> CREATOR = new Creator<IpSettings>() {
        @Override
        public IpSettings createFromParcel(Parcel in) {
            return new IpSettings(in);
        }

        @Override
        public IpSettings[] newArray(int size) {
            return new IpSettings[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel format. A new field must go in the same place here and in
        // the Parcel constructor, or every later read is shifted.
        dest.writeString(ipType);
        dest.writeString(ipAddress);
        dest.writeString(subnetMask);
        dest.writeString(dnsAddress);
        dest.writeString(gateway);
        dest.writeByte((byte) (dhcpServerEnable ? 1 : 0));
        dest.writeByte((byte) (dnsServerEnable ? 1 : 0));
        dest.writeString(dhcpStartAddr);
        dest.writeInt(dhcpNumAddresses);
        dest.writeString(dnsDomain);
    }
}
