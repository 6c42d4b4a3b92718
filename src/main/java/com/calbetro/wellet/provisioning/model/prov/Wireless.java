/*
 * Holds one wireless network's settings, namely name, BSSID, channel, security mode and key,
 * beacon interval and optional EAP credentials, and lets them be written to and read from an
 * Android Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two must change together. The two nullable Boolean flags each travel as one byte,
 * with 2 standing for null. WirelessXml converts between this class and the XML form.
 */
package com.calbetro.wellet.provisioning.model.prov;

import android.os.Parcel;
import android.os.Parcelable;

public class Wireless implements Parcelable {
    private String ssid;
    private String bssid;
    private int channel;
    private SecurityMode security;
    private String password;
    private String wepauth;
    private int beaconInterval;
    private EapType eapType;
    private String eapUsername;
    private String eapPassword;

    /**
     * Boxed so that an unset value stays null; the parcel code keeps that null apart from false.
     */
    private Boolean anon;
    private Boolean cnou;
    private String eapCn;
    private String eapOu;

    public Wireless(){

    }

    /**
     * EAP fields, the anon and cnou flags and the BSSID are left null here and are filled through
     * setters. beaconInterval stays 0 until it is set.
     */
    public Wireless(String ssid, int channel, SecurityMode security, String password, String wepauth) {
        this.ssid = ssid;
        this.channel = channel;
        this.security = security;
        this.password = password;
        this.wepauth = wepauth;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid(){
        return bssid;
    }

    public void setBssid(String bssid){
        this.bssid = bssid;
    }

    public int getChannel() {
        return channel;
    }

    public SecurityMode getSecurity() {
        return security;
    }

    public String getPassword() {
        return password;
    }

    public String getWepauth() {
        return wepauth;
    }

    public int getBeaconInterval(){
        return beaconInterval;
    }

    public EapType getEapType(){
        return this.eapType;
    }

    public String getEapUsername(){
        return  this.eapUsername;
    }

    public String getEapPassword(){
        return this.eapPassword;
    }

    public void setBeaconInterval(int beaconinterval){
        this.beaconInterval = beaconinterval;
    }

    public void setEapType(EapType eapType){
        this.eapType = eapType;
    }

    public void setEapUsername(String eapUsername){
        this.eapUsername = eapUsername;
    }

    public void setEapPassword(String eapPwd){
        this.eapPassword = eapPwd;
    }


    public Boolean getAnon() {
        return this.anon;
    }

    public void setAnon(Boolean anon) {
        this.anon = anon;
    }


    public Boolean getCnou() {
        return this.cnou;
    }

    public void setCnou(Boolean cnou) {
        this.cnou = cnou;
    }


    public String getEapCn() {
        return this.eapCn;
    }

    public void setEapCn(String eap_cn) {
        this.eapCn = eap_cn;
    }


    public String getEapOu() {
        return this.eapOu;
    }

    public void setEapOu(String eap_ou) {
        this.eapOu = eap_ou;
    }





    /**
     * Fields are read in the same order writeToParcel wrote them. A Parcel has no field names, so
     * moving one read or write shifts every later value. security and eapType come back through
     * readValue to match writeValue.
     */
    protected Wireless(Parcel in) {
        this.ssid = in.readString();
        this.bssid = in.readString();
        this.channel = in.readInt();
        this.security = (SecurityMode) in.readValue(SecurityMode.class.getClassLoader());
        this.password = in.readString();
        this.wepauth = in.readString();
        this.beaconInterval = in.readInt();
        this.eapType = (EapType) in.readValue(EapType.class.getClassLoader());
        this.eapUsername = in.readString();
        this.eapPassword = in.readString();

        // 2 marks a null Boolean, otherwise 0/1
        byte tmpAnon = in.readByte();
        // For example, byte 2 gives null, 0 gives false and 1 gives true. Any other nonzero byte
        // would also read as true.
        anon = tmpAnon == 2 ? null : tmpAnon != 0;
        byte tmpCnou = in.readByte();
        this.cnou = tmpCnou == 2 ? null : tmpCnou != 0;
        this.eapCn = in.readString();
        this.eapOu = in.readString();
    }

    /**
     * Android uses this to rebuild Wireless objects and arrays from a Parcel.
     */
    public static final Creator<Wireless> CREATOR = new Creator<Wireless>() {
        @Override
        public Wireless createFromParcel(Parcel in) {
            return new Wireless(in);
        }

        @Override
        public Wireless[] newArray(int size) {
            return new Wireless[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeInt(channel);

        dest.writeValue(security);
        dest.writeString(password);
        dest.writeString(wepauth);

        dest.writeInt(beaconInterval);

        dest.writeValue(eapType);
        dest.writeString(eapUsername);
        dest.writeString(eapPassword);

        // writeByte cannot carry null, so byte 2 encodes a null Boolean; the Parcel constructor
        // maps it back to null.
        if (this.anon == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (anon ? 1 : 0));
        }
        if (this.cnou == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (cnou ? 1 : 0));
        }

        dest.writeString(eapCn);
        dest.writeString(eapOu);
    }
}
