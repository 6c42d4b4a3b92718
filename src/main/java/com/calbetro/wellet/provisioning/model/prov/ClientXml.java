/*
 * Converts between the <client> element, with its <wireless> and <ip> children, and the Client
 * model, in both directions.
 */
package com.calbetro.wellet.provisioning.model.prov;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "client", strict = false)
public class ClientXml {
    @Element(name = "wireless", required = false)
    private WirelessXml wirelessXml;
    /**
     * Read and written as the <ip> child; IpSettingsXml handles the mapping of the individual
     * fields.
     */
    @Element(name = "ip", required = false)
    private IpSettingsXml ip;

    public ClientXml() {
    }

    /**
     * A non-null client always gets both children, even when its own ip or wireless is null. Only
     * a null client leaves them null.
     */
    public ClientXml(Client client) {
        if( client != null) {
            this.ip = new IpSettingsXml(client.getIp());
            this.wirelessXml = new WirelessXml(client.getWireless());
        }
    }

    /**
     * A child element missing from the XML leaves that part of the result null.
     */
    public Client toClient() {
        // Both parts start null on the new Client and are set only when the matching child was
        // parsed.
        final Client client = new Client();
        if( wirelessXml != null) {
            client.setWireless(wirelessXml.toWireless());
        }
        if( ip != null) {
            client.setIp(ip.toIpSettings());
        }
        return client;
    }
}
