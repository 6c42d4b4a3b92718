package com.calbetro.wellet.provisioning.model.prov;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbetro.wellet.provisioning.model.common.IGetResponseData;

/**
 * Holds a device's network configuration and can be passed between Android components as a
 * Parcelable. That configuration covers the IP info, mode, MAC address, client settings, limited
 * access point and regulatory domain. It also serves as response data through IGetResponseData.
 * NetworkConfigXml.toNetworkConfig builds it from parsed XML and can use the package-private
 * setters for IP info, MAC address and domain. Code outside this package can only read those three
 * values.
 */
public class NetworkConfig implements IGetResponseData, Parcelable {

    private IpInfo ipinfo;
    private String mode;
    private String macaddress;
    private Client client;
    private LimitedAp limitedAp;
    private RegulatoryDomain regDomain;

    public NetworkConfig() {
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public LimitedAp getLimitedAp() {
        return limitedAp;
    }

    public void setLimitedAp(LimitedAp limitedAp) {
        this.limitedAp = limitedAp;
    }

    public IpInfo getIpinfo() {
        return ipinfo;
    }

    /**
     * Package-private, so only classes in this package, such as the XML mapper, can set the IP
     * info.
     */
    void setIpinfo(IpInfo ipinfo) {
        this.ipinfo = ipinfo;
    }

    public String getMacaddress() {
        return macaddress;
    }

    void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    void setRegDomain(RegulatoryDomain domain) {
        this.regDomain = domain;
    }

    public RegulatoryDomain getRegDomain() {
        return this.regDomain;
    }

    /**
     * The read order must match writeToParcel exactly: IP info, mode, MAC, client, access point,
     * domain. The two strings use readString and the objects use readValue.
     */
    protected NetworkConfig(Parcel in) {
        ipinfo = (IpInfo) in.readValue(IpInfo.class.getClassLoader());
        mode = in.readString();
        macaddress = in.readString();
        client = (Client) in.readValue(Client.class.getClassLoader());
        limitedAp = (LimitedAp) in.readValue(LimitedAp.class.getClassLoader());
        regDomain = (RegulatoryDomain) in.readValue(RegulatoryDomain.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ipinfo);
        dest.writeString(mode);
        dest.writeString(macaddress);
        dest.writeValue(client);
        dest.writeValue(limitedAp);
        dest.writeValue(regDomain);
    }

    /**
     * The Android Parcelable contract needs this static CREATOR to rebuild NetworkConfig objects
     * and arrays from a Parcel.
     */
    public static final Creator<NetworkConfig> CREATOR = new Creator<NetworkConfig>() {
        @Override
        public NetworkConfig createFromParcel(Parcel in) {
            return new NetworkConfig(in);
        }

        @Override
        public NetworkConfig[] newArray(int size) {
            return new NetworkConfig[size];
        }
    };


}
