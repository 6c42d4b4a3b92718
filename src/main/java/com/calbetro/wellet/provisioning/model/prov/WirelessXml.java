/*
 * Maps a wireless network to the XML element "wireless" through Simple XML annotations and
 * converts between that form and Wireless. Every element is optional, and strict = false makes
 * unknown elements be ignored on read. Security and EAP type are kept as strings here: the
 * Wireless constructor turns the enums into strings with mode() and type(), and toWireless turns
 * them back with getByMode and getByType. In both directions, EAP fields are copied only when an
 * EAP type is set.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "wireless", strict = false)
public class WirelessXml {
    @Element(required = false)
    private String ssid;

    @Element(required = false)
    private String bssid;

    /**
     * This is a primitive, so when the element is absent on read the field keeps its default of 0.
     */
    @Element(required = false)
    private int channel;

    @Element(required = false)
    private String security;

    @Element(required = false)
    private String password;

    @Element(required = false)
    private String wepauth;

    @Element(name="beacon_interval", required = false)
    private int beaconInterval;

    @Element(name="eap_type", required = false)
    private String eapType;

    @Element(name="eap_username", required = false)
    private String eapUsername;

    @Element(name="eap_password", required = false)
    private String eapPassword;

    /**
     * Boxed so that an absent element leaves null rather than false, although setAnon takes a
     * primitive boolean.
     */
    @Element(name="anon", required = false)
    private Boolean anon;

    @Element(name = "cnou",required = false)
    private Boolean cnou;

    @Element(name = "eap_cn",required = false)
    private String eap_cn;

    @Element(name = "eap_ou",required = false)
    private String eap_ou;


    public Boolean getAnon() {
        return anon;
    }

    public void setAnon(boolean anon) {
        this.anon = anon;
    }

    public Boolean getCnou() {
        return cnou;
    }

    public void setCnou(boolean cnou) {
        this.cnou = cnou;
    }

    public String getEap_cn() {
        return eap_cn;
    }

    public void setEap_cn(String eap_cn) {
        this.eap_cn = eap_cn;
    }

    public String getEap_ou() {
        return eap_ou;
    }

    public void setEap_ou(String eap_ou) {
        this.eap_ou = eap_ou;
    }

    public WirelessXml(){

    }

    /**
     * A null wl gives an object with every field unset. EAP fields are copied only for a non-null
     * type other than EapType.UNKNOWN, so an UNKNOWN type writes no EAP elements at all.
     */
    public WirelessXml(Wireless wl){
        if (wl != null){
            this.ssid = wl.getSsid();
            this.bssid = wl.getBssid();
            this.beaconInterval = wl.getBeaconInterval();
            this.channel = wl.getChannel();
            this.password = wl.getPassword();
            SecurityMode sec = wl.getSecurity();
            if (sec != null){
                // Stored as the mode() string. A null security leaves the field null, and the
                // element is then not written.
                this.security = sec.mode();
            }
            this.wepauth = wl.getWepauth();

            EapType eapType = wl.getEapType();
            if (eapType != null && !EapType.UNKNOWN.equals(eapType)){
                this.eapType = wl.getEapType().type();
                this.eapUsername = wl.getEapUsername();
                this.eapPassword = wl.getEapPassword();
                this.anon = wl.getAnon();
                this.cnou = wl.getCnou();
                this.eap_cn = wl.getEapCn();
                this.eap_ou = wl.getEapOu();
            }
        }

    }

    public WirelessXml(String ssid, int channel, String security, String password, String wepauth) {
        this.ssid = ssid;
        this.channel = channel;
        this.security = security;
        this.password = password;
        this.wepauth = wepauth;
    }

    public String getSsid() {
        return ssid;
    }

    public int getChannel() {
        return channel;
    }

    public String getSecurity() {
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

     public void setBeaconInterval(int beaconinterval){
        this.beaconInterval = beaconinterval;
     }

    public void setEapType(String eapType){
        this.eapType = eapType;
    }

    public void setEapUsername(String eapUsername){
        this.eapUsername = eapUsername;
    }

    public void setEapPassword(String eapPwd){
        this.eapPassword = eapPwd;
    }

    /**
     * Rebuilds a Wireless. When no security element was read, SecurityMode.getByMode receives the
     * raw string, which is null.
     */
    public Wireless toWireless() {
        Wireless wl = new Wireless(ssid, channel, SecurityMode.getByMode(security), password, wepauth);
        // EAP credentials, eap_cn, eap_ou, anon and cnou are copied only when an eap_type element
        // was present; otherwise they stay null on the result.
        if (this.eapType != null) {
            wl.setEapType(EapType.getByType(this.eapType));
            wl.setEapUsername(this.eapUsername);
            wl.setEapPassword(this.eapPassword);
            wl.setEapCn(this.eap_cn);
            wl.setEapOu(this.eap_ou);
            wl.setAnon(this.anon);
            wl.setCnou(this.cnou);
        }
        // The beacon interval and BSSID are copied whether or not EAP is set. An absent
        // beacon_interval arrives as 0.
        wl.setBeaconInterval(this.beaconInterval);

        wl.setBssid(this.bssid);
        return wl;
    }
}
