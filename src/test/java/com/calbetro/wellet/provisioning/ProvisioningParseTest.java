/*
 * Round-trips the provisioning documents through ParsingContext and ParsingContextProvisioning in
 * XML and JSON, and through an Android Parcel. A context picks its format from its content type,
 * so each test sets one before parsing or serializing. Most checks parse or build a model,
 * serialize it, parse it again and compare fields, covering escaping, optional elements and enum
 * mapping. The content-type test checks how types are matched and that an unsupported type makes
 * every call throw ParseException.
 */
package com.calbetro.wellet.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.calbetro.wellet.provisioning.model.common.SystemIdentification;
import com.calbetro.wellet.provisioning.model.prov.AccessPoint;
import com.calbetro.wellet.provisioning.model.prov.ApList;
import com.calbetro.wellet.provisioning.model.prov.Client;
import com.calbetro.wellet.provisioning.model.prov.EapType;
import com.calbetro.wellet.provisioning.model.prov.Httpd;
import com.calbetro.wellet.provisioning.model.prov.IpSettings;
import com.calbetro.wellet.provisioning.model.prov.LimitedAp;
import com.calbetro.wellet.provisioning.model.prov.NetworkConfig;
import com.calbetro.wellet.provisioning.model.prov.RegulatoryDomain;
import com.calbetro.wellet.provisioning.model.prov.ScanParams;
import com.calbetro.wellet.provisioning.model.prov.SecurityMode;
import com.calbetro.wellet.provisioning.model.prov.UtcTime;
import com.calbetro.wellet.provisioning.model.prov.Verification;
import com.calbetro.wellet.provisioning.model.prov.Wireless;
import com.calbetro.wellet.provisioning.model.prov.WirelessXml;
import com.calbetro.wellet.provisioning.model.prov.Wps;
import com.calbetro.wellet.provisioning.parse.common.ParseException;
import com.calbetro.wellet.provisioning.parse.common.ParsingContext;
import com.calbetro.wellet.provisioning.parse.prov.ParsingContextProvisioning;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvisioningParseTest {

    /**
     * A limited-AP configuration with a top-level static IP, a client block, and an access point
     * block with EAP settings and a DHCP pool; shared by the network and Parcel tests.
     */
    private static final String NETWORK_XML = "<network><mode>limited-ap</mode><mac_addr>00:1d:c9:01:02:03</mac_addr>"
            + "<reg_domain>ETSI</reg_domain><ip><ip_type>static</ip_type><ip_addr>10.0.0.2</ip_addr></ip>"
            + "<client><wireless><ssid>Home &amp; Co</ssid><channel>6</channel><security>wpa-personal</security>"
            + "<password>secret12</password></wireless><ip><ip_type>dhcp</ip_type></ip></client>"
            + "<ap><wireless><ssid>SmartBalanceAP</ssid><channel>11</channel><security>none</security>"
            + "<eap_type>PEAP</eap_type><anon>true</anon></wireless>"
            + "<ip><ip_type>static</ip_type><dhcp_server_enable>true</dhcp_server_enable><dhcp_num_addrs>8</dhcp_num_addrs></ip></ap>"
            + "</network>";

    /**
     * The content type must be set before any call, since it decides between XML and JSON; null
     * reads XML.
     */
    private static ParsingContextProvisioning context(String contentType) {
        ParsingContextProvisioning context = new ParsingContextProvisioning();
        context.setContentType(contentType);
        return context;
    }

    @Test
    public void readsAccessPointListFromXmlAndJson() throws ParseException {
        // The second access point has no bssid, so a missing element must not stop parsing.
        List<AccessPoint> xml = context("text/xml").parseApList("<ap_list>"
                + "<ap><ssid>Home</ssid><bssid>aa:bb</bssid><channel>6</channel><security>WPA-Personal-AES</security><rssi>-48</rssi><band>2.4GHz</band></ap>"
                + "<ap><ssid>Cafe</ssid><channel>40</channel><security>none</security><rssi>-80</rssi><band>5GHz</band></ap>"
                + "</ap_list>").getApList();
        assertEquals(2, xml.size());
        assertEquals("Home", xml.get(0).getSsid());
        // The device text WPA-Personal-AES maps to WPA_PERSONAL, and none maps to NONE.
        assertEquals(SecurityMode.WPA_PERSONAL, xml.get(0).getSecurity());
        assertEquals(-48, xml.get(0).getRssi());
        assertEquals(SecurityMode.NONE, xml.get(1).getSecurity());
        assertEquals("5GHz", xml.get(1).getBandType());
        // A null content type reads XML, and an empty list element gives an empty list, not null.
        assertTrue(context(null).parseApList("<ap_list/>").getApList().isEmpty());

        // JSON uses camelCase keys such as apList and bandType, where XML uses ap_list and band.
        List<AccessPoint> json = context("application/json").parseApList(
                "{\"apList\":[{\"ssid\":\"Home\",\"channel\":6,\"security\":\"WEP\",\"rssi\":-60,\"bandType\":\"2.4GHz\"}]}").getApList();
        assertEquals(1, json.size());
        assertEquals(SecurityMode.WEP, json.get(0).getSecurity());
        assertEquals(6, json.get(0).getChannel());
    }

    @Test
    public void networkConfigurationIsWrittenAndReadBack() throws ParseException {
        ParsingContextProvisioning xml = context("text/xml");
        NetworkConfig parsed = xml.parseNetwork(NETWORK_XML);
        assertEquals(RegulatoryDomain.ETSI, parsed.getRegDomain());
        assertEquals("static", parsed.getIpinfo().getIpType());
        // The ap element of the XML is read into getLimitedAp, EAP type included.
        assertEquals(EapType.PEAP, parsed.getLimitedAp().getWireless().getEapType());

        // Serializing and parsing again means every field checked below has survived both
        // directions.
        NetworkConfig again = xml.parseNetwork(xml.serializeNetwork(parsed));
        // Writing always sends the client mode.
        assertEquals("client", again.getMode());
        assertEquals("00:1d:c9:01:02:03", again.getMacaddress());
        assertEquals("10.0.0.2", again.getIpinfo().getIpAddress());
        Wireless wireless = again.getClient().getWireless();
        // The &amp; in the source XML comes back as a plain &, both on the first parse and after
        // the rewrite.
        assertEquals("Home & Co", wireless.getSsid());
        assertEquals(SecurityMode.WPA_PERSONAL, wireless.getSecurity());
        assertEquals("secret12", wireless.getPassword());
        assertEquals("dhcp", again.getClient().getIp().getIpType());
        // a wireless without EAP has no anon or cnou
        assertNull(new WirelessXml(wireless).getAnon());
        assertNull(new WirelessXml(wireless).getCnou());
        // The limited AP's DHCP address count and its anon flag of true also survive the round
        // trip.
        assertEquals(8, again.getLimitedAp().getIp().getDhcpNumAddresses());
        assertTrue(again.getLimitedAp().getWireless().getAnon());

        ParsingContextProvisioning json = context("application/json");
        // The same parsed model also round-trips through JSON.
        NetworkConfig fromJson = json.parseNetwork(json.serializeNetwork(parsed));
        assertEquals("Home & Co", fromJson.getClient().getWireless().getSsid());
        assertEquals(RegulatoryDomain.ETSI, fromJson.getRegDomain());
    }

    @Test
    public void otherDocumentsAreWrittenAndReadBack() throws ParseException {
        // Each document type is checked in both formats by this one loop.
        for (String type : new String[] { "text/xml", "application/json" }) {
            ParsingContextProvisioning context = context(type);
            Wps wps = context.parseWps(context.serializeWps(new Wps(true, "pin", "12345670")));
            assertTrue(wps.isEnabled());
            assertEquals("12345670", wps.getPin());

            Httpd httpd = context.parseHttpd(context.serializeHttpd(new Httpd("admin", "a<b")));
            assertEquals("admin", httpd.getUsername());
            // The < in the password checks escaping on write and decoding on read.
            assertEquals("a<b", httpd.getPassword());

            ScanParams params = new ScanParams();
            params.setChannel(11);
            params.setScanTime(150);
            ScanParams readParams = context.parseScanParams(context.serializeScanParams(params));
            assertEquals(11, readParams.getChannel());
            assertEquals(150, readParams.getScanTime());

            assertEquals("2026-12-16T10:00:00Z", context.parseUtcTime(
                    context.serializeUtcTime(new UtcTime("2026-12-16T10:00:00Z"))).getUtcTime());

            SystemIdentification id = context.parseSystemIdentification(context.serializeSystemIdentification(
                    new SystemIdentification("scale", "00:1d:c9:01:02:03")));
            assertEquals("scale", id.getName());
            assertEquals("00:1d:c9:01:02:03", id.getMacAddress());
        }
        assertTrue(context("text/xml").serializeSystemIdentification(
                new SystemIdentification("scale", "00:1d")).contains("<mac_addr>00:1d</mac_addr>"));

        Verification verification = new Verification();
        verification.setStatus("failed");
        verification.setErrorCode(3);
        // A WEP wireless with wepauth open and no IP settings for the client.
        verification.setClient(new Client(new Wireless("Home", 6, SecurityMode.WEP, "0123456789", "open"), null));
        ParsingContextProvisioning xml = context("text/xml");
        Verification read = xml.parseVerify(xml.serializeVerify(verification));
        assertEquals("failed", read.getStatus());
        assertEquals(3, read.getErrorCode());
        assertEquals("open", read.getClient().getWireless().getWepauth());
        // The JSON format has no verification.
        assertNull(context("application/json").parseVerify("{}"));
    }

    @Test
    public void readsApiVersionFirmwareAndCapabilities() throws ParseException {
        // A ParsingContext with no content type reads XML.
        ParsingContext xml = new ParsingContext();
        assertEquals("1.2", xml.parseApiVersion("<version>1.2</version>").getVersion());
        assertEquals("gs2000", xml.parseFirmwareInfo(
                "<firmware><chip>gs2000</chip><version>5.3.1</version></firmware>").getChip());
        assertEquals(2, xml.parseCapabilities(
                "<capabilities><capability>prov</capability><capability>ota</capability></capabilities>").getCapabilities().size());

        ParsingContext json = new ParsingContext();
        // text/json also selects JSON, not only application/json.
        json.setContentType("text/json");
        assertEquals("1.2", json.parseApiVersion("{\"version\":\"1.2\"}").getVersion());
        assertEquals("5.3.1", json.parseFirmwareInfo("{\"chip\":\"gs1500\",\"version\":\"5.3.1\"}").getVersion());
        assertEquals("ota", json.parseCapabilities("{\"capabilities\":[\"prov\",\"ota\"]}").getCapabilities().get(1));
        // truncated JSON is a ParseException in both JSON strategies
        try {
            // fail throws AssertionError, which this catch does not take, so a missing
            // ParseException fails the test.
            json.parseApiVersion("{\"version\":");
            fail("truncated version read");
        } catch (ParseException expected) {
        }
        try {
            context("application/json").parseApList("{\"apList\":[{\"ssid\":");
            fail("truncated access point list read");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void contentTypeChoosesTheFormat() throws ParseException {
        // No type and any type holding an XML name read XML.
        assertEquals("1.0", new ParsingContext().parseApiVersion("<version>1.0</version>").getVersion());
        // Parameters after the media type, such as charset, do not stop the match.
        assertEquals(6, context("application/xml; charset=utf-8").parseScanParams(
                "<scan_params><channel>6</channel></scan_params>").getChannel());
        assertEquals(6, context("application/json; charset=utf-8").parseScanParams("{\"channel\":6}").getChannel());
        try {
            // A JSON body under an XML type must throw ParseException.
            context("application/xml").parseScanParams("{\"channel\":6}");
            fail("JSON read as XML");
        } catch (ParseException expected) {
        }

        // text/plain is neither XML nor JSON. Both context classes then throw ParseException, for
        // serializing as well as parsing.
        ParsingContextProvisioning plain = context("text/plain");
        ParsingContext plainCommon = new ParsingContext();
        plainCommon.setContentType("text/plain");
        String[] calls = { "apList", "network", "wps", "version", "firmware", "capabilities" };
        for (String call : calls) {
            try {
                switch (call) {
                    case "apList": plain.parseApList("<ap_list/>"); break;
                    case "network": plain.serializeNetwork(new NetworkConfig()); break;
                    case "wps": plain.parseWps("<wps/>"); break;
                    case "version": plainCommon.parseApiVersion("<version/>"); break;
                    case "firmware": plainCommon.parseFirmwareInfo("<firmware/>"); break;
                    default: plainCommon.parseCapabilities("<capabilities/>"); break;
                }
                // fail is inside the try but throws AssertionError, which the catch lets through,
                // so a call that accepts text/plain fails with its name.
                fail(call + " accepted text/plain");
            } catch (ParseException expected) {
            }
        }
    }

    @Test
    public void networkConfigGoesThroughAParcel() throws ParseException {
        // context(null) reads XML, so config starts in limited-ap mode with the ETSI domain and
        // static IP of NETWORK_XML.
        NetworkConfig config = context(null).parseNetwork(NETWORK_XML);
        // The client and limited AP are replaced so the Parcel carries an EAP type, a false cnou,
        // a null anon and a null IP.
        Wireless client = new Wireless("Home", 6, SecurityMode.WPA_ENTERPRISE, "pw", null);
        client.setEapType(EapType.TTLS);
        client.setCnou(false);
        IpSettings ip = new IpSettings("static");
        ip.setGateway("10.0.0.1");
        config.setClient(new Client(client, ip));
        config.setLimitedAp(new LimitedAp(new Wireless("SmartBalanceAP", 11, SecurityMode.NONE, null, null), null));

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 before reading.
        parcel.setDataPosition(0);
        NetworkConfig copy = NetworkConfig.CREATOR.createFromParcel(parcel);
        // The copy is fully built before recycle gives the Parcel back to the pool.
        parcel.recycle();

        // Unlike serializeNetwork, the Parcel keeps the limited-ap mode.
        assertEquals("limited-ap", copy.getMode());
        assertEquals(RegulatoryDomain.ETSI, copy.getRegDomain());
        assertEquals("10.0.0.2", copy.getIpinfo().getIpAddress());
        assertEquals(EapType.TTLS, copy.getClient().getWireless().getEapType());
        // The Boolean flags keep all three states: cnou comes back false, while anon stays null
        // rather than false.
        assertFalse(copy.getClient().getWireless().getCnou());
        assertNull(copy.getClient().getWireless().getAnon());
        assertEquals("10.0.0.1", copy.getClient().getIp().getGateway());
        assertEquals("SmartBalanceAP", copy.getLimitedAp().getWireless().getSsid());
        // A null IP for the limited AP stays null after the copy.
        assertNull(copy.getLimitedAp().getIp());
    }
}
