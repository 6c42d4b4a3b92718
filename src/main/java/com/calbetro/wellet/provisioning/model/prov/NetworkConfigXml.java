package com.calbetro.wellet.provisioning.model.prov;

import android.util.Log;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Maps a "network" XML element to and from NetworkConfig. Nested elements go through IpInfoXml,
 * ClientXml and LimitedApXml, and the regulatory domain is stored as a plain string. The
 * constructor converts a model into this form for writing. toNetworkConfig turns a parsed object
 * back into a model, changing the domain string into a RegulatoryDomain enum.
 */
@Root(name = "network", strict = false)
public class NetworkConfigXml {
    @Element(name = "ip", required = false)
    private IpInfoXml ipinfoXml;
    @Element(name = "mode", required = false)
    private String mode;
    @Element(name = "mac_addr", required = false)
    private String macaddress;
    @Element(name = "client", required = false)
    private ClientXml clientXml;
    @Element(name = "ap", required = false)
    private LimitedApXml limitedApXml;
    @Element(name = "reg_domain", required = false)
    private String regDomain;

    public NetworkConfigXml() {
    }

    /**
     * For a non-null argument, the mode on the caller's NetworkConfig is first overwritten with
     * "client" and then copied. Both the XML and the passed object therefore end up with mode
     * "client". Each step is logged under the "TEST" tag.
     */
    public NetworkConfigXml(NetworkConfig networkConfig) {
        if(networkConfig != null) {
            Log.i("TEST","HERE IS NetworkConfigXml : " + networkConfig.toString() );
            Log.i("TEST","HERE IS NetworkConfigXml : mode : " + networkConfig.getMode() );
            networkConfig.setMode("client");
            Log.i("TEST","HERE IS NetworkConfigXml : mode : " + networkConfig.getMode() );
        }
        if(networkConfig != null) {
            // All three child XML objects are created even when the model's value is null.
            // LimitedApXml, for example, then becomes an empty object rather than null.
            this.ipinfoXml = new IpInfoXml(networkConfig.getIpinfo());
            this.clientXml = new ClientXml(networkConfig.getClient());
            this.limitedApXml = new LimitedApXml(networkConfig.getLimitedAp());
            this.macaddress = networkConfig.getMacaddress();
            this.mode = networkConfig.getMode();
            RegulatoryDomain regDomain = networkConfig.getRegDomain();
            // A null domain leaves the string null, and the enum is stored by its lowercase name,
            // such as "fcc".
            if ( regDomain != null) {
                this.regDomain = regDomain.domain();
            }
        }
        Log.i("TEST","HERE IS NetworkConfigXml : mode2 : " + mode );
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public ClientXml getClient() {
        return clientXml;
    }

    public void setClient(ClientXml client) {
        this.clientXml = client;
    }

    public LimitedApXml getLimitedAp() {
        return limitedApXml;
    }

    public void setLimitedAp(LimitedApXml limitedApXml) {
        this.limitedApXml = limitedApXml;
    }

    public IpInfoXml getIpinfo() {
        return ipinfoXml;
    }

    public void setIpinfo(IpInfoXml ipinfo) {
        this.ipinfoXml = ipinfo;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getRegDomain() {
        return this.regDomain;
    }

    public void setRegDomain(String domain) {
        this.regDomain = domain;
    }

    /**
     * Converts only the child objects that were present. Absent children stay null in the result,
     * while the MAC address and mode are copied as they are, including null.
     */
    public NetworkConfig toNetworkConfig() {
        final NetworkConfig nw = new NetworkConfig();

        // set the params that are not null of the xml object
        if( clientXml != null) {
            nw.setClient(clientXml.toClient());
        }
        if( ipinfoXml != null) {
            nw.setIpinfo(ipinfoXml.toIpInfo());
        }
        if( limitedApXml != null) {
            nw.setLimitedAp(limitedApXml.toLimitedAp());
        }
        nw.setMacaddress(macaddress);
        nw.setMode(mode);

        // setting the reg domain from string to enum
        nw.setRegDomain(RegulatoryDomain.getByDomain(regDomain));

        return nw;
    }
}
