/*
 * Keeps a network's IP settings as a type of their own, sharing every field and the Parcel layout
 * of IpSettings.
 */
package com.calbetro.wellet.provisioning.model.prov;

import android.os.Parcel;

/**
 * The network's own IP settings, as the <ip> element of <network> gives them.
 */
public class IpInfo extends IpSettings {

    public IpInfo(String ipType) {
        super(ipType);
    }

    /**
     * Reads through the parent, since IpInfo adds no fields of its own.
     */
    protected IpInfo(Parcel in) {
        super(in);
    }

    /**
     * Its own creator, so a Parcel gives back an IpInfo and not the parent type.
     */
    public static final Creator<IpInfo> CREATOR = new Creator<IpInfo>() {
        @Override
        public IpInfo createFromParcel(Parcel in) {
            return new IpInfo(in);
        }

        @Override
        public IpInfo[] newArray(int size) {
            return new IpInfo[size];
        }
    };
}
