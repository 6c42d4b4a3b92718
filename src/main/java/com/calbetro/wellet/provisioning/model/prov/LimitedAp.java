/*
 * Bundles the wireless settings and the IP settings of an access point into one Android
 * Parcelable. The Parcel constructor and CREATOR rebuild what writeToParcel wrote.
 */
package com.calbetro.wellet.provisioning.model.prov;

import android.os.Parcel;
import android.os.Parcelable;

public class LimitedAp implements Parcelable{
    private Wireless wireless;
    private IpSettings ip;

    /**
     * Reads the two values in the same order writeToParcel writes them. Swapping either side would
     * cast the wrong object. Parcel.writeValue and readValue carry nulls, so a missing part comes
     * back as null.
     */
    protected LimitedAp(Parcel in) {
        wireless = (Wireless) in.readValue(Wireless.class.getClassLoader());
        ip = (IpSettings) in.readValue(IpSettings.class.getClassLoader());
    }

    public LimitedAp() {
    }

    public LimitedAp(Wireless wireless, IpSettings ip) {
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

    /**
     * The Android Parcelable contract needs this static CREATOR to recreate instances and arrays
     * from a Parcel.
     */
    public static final Creator<LimitedAp> CREATOR = new Creator<LimitedAp>() {
        @Override
        public LimitedAp createFromParcel(Parcel in) {
            return new LimitedAp(in);
        }

        @Override
        public LimitedAp[] newArray(int size) {
            return new LimitedAp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(wireless);
        dest.writeValue(ip);
    }
}
