/*
 * Carries a client configuration made of wireless and IP settings, and lets Android pass it
 * between components in a Parcel. ClientXml builds it from XML and turns it back into XML.
 */
package com.calbetro.wellet.provisioning.model.prov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain holder pairing the wireless and IP settings the device uses as a client of a network.
 * Either part may be null.
 */
public class Client implements Parcelable {
    private Wireless wireless;
    private IpSettings ip;

    /**
     * Reads must stay in the same order as writeToParcel: wireless first, then ip.
     */
    protected Client(Parcel in) {
        // readValue uses the type that writeValue stored, so a null part stays null and an IpInfo
        // comes back as an IpInfo rather than as plain IpSettings.
        wireless = (Wireless) in.readValue(Wireless.class.getClassLoader());
        ip = (IpSettings) in.readValue(IpSettings.class.getClassLoader());
    }

    public Client() {
    }

    public Client(Wireless wireless, IpSettings ip) {
        this.wireless = wireless;
        this.ip = ip;
    }

    public Wireless getWireless() {
        return wireless;
    }

    public void setWireless(Wireless wireless) {
        this.wireless = wireless;
    }

    public IpSettings getIp() {
        return ip;
    }

    public void setIp(IpSettings ip) {
        this.ip = ip;
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each part with its type, which is what allows either part to be null.
        dest.writeValue(wireless);
        dest.writeValue(ip);
    }
}
