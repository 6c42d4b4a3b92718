/*
 * Checks two provisioning helpers: NetworkXmlMaker, which builds the network configuration XML,
 * and Utils.getValidChannelsList, which gives the channel choices for a band, regulatory domain
 * and screen. The XML test fixes every field except security, password and wepauth, and uses an
 * SSID full of XML special characters to prove each is escaped. The channel tests compare against
 * lists built by range().
 */
package com.calbetro.wellet.provisioning;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calbetro.wellet.provisioning.model.prov.RegulatoryDomain;
import com.calbetro.wellet.provisioning.parse.NetworkXmlMaker;
import com.calbetro.wellet.provisioning.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkXmlAndChannelsTest {

    /**
     * Channel 6, DHCP and client mode are fixed, so the three outputs differ only in the security
     * part.
     */
    private static String configXml(String security, String password, String wepauth) {
        NetworkXmlMaker maker = new NetworkXmlMaker("client");
        maker.setChannel(6);
        maker.setSsid("Tom & \"Jerry's\" <AP>");
        maker.setSecurity(security);
        maker.setPassword(password);
        maker.setWepauth(wepauth);
        maker.setIp_type("dhcp");
        return maker.getConfigXML();
    }

    @Test
    public void makesTheConfigurationForEachSecurity() {
        String head = "<network><mode>client</mode><client><wireless><channel>6</channel>"
                + "<ssid>Tom &amp; &quot;Jerry&apos;s&quot; &lt;AP&gt;</ssid>";
        String tail = "</wireless><ip><ip_type>dhcp</ip_type></ip></client></network>";
        // With security none, the password and wepauth are left out even though they are given.
        // wep writes both, and wpa-personal writes only the password.
        assertEquals(head + "<security>none</security>" + tail, configXml("none", "unused", "open"));
        assertEquals(head + "<security>wep</security><password>01234&lt;6789</password><wepauth>shared</wepauth>" + tail,
                configXml("wep", "01234<6789", "shared"));
        assertEquals(head + "<security>wpa-personal</security><password>p&amp;ss&gt;word</password>" + tail,
                configXml("wpa-personal", "p&ss>word", "open"));
    }

    private static List<String> channels(String band, RegulatoryDomain domain, String screen) {
        Context context = RuntimeEnvironment.getApplication();
        return Utils.getValidChannelsList(band, domain, screen, context);
    }

    /**
     * Builds an expected list: an optional leading label, then from to to inclusive in steps.
     * range("Any", 36, 48, 4) gives Any, 36, 40, 44, 48, and range(null, 1, 3, 1) gives 1, 2, 3.
     */
    private static List<String> range(String first, int from, int to, int step) {
        List<String> list = new java.util.ArrayList<>();
        if (first != null) {
            list.add(first);
        }
        for (int i = from; i <= to; i += step) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    @Test
    public void listsTwoPointFourGigahertzChannelsPerDomainAndScreen() {
        // For 2.4 GHz the client screen leads with Any and scan-params with All. limited-ap has no
        // leading entry, and the unknown domain gets the same 1 to 14 list as TELEC.
        assertEquals(range("Any", 1, 11, 1), channels("2.4GHz", RegulatoryDomain.FCC, "client"));
        assertEquals(range("All", 1, 13, 1), channels("2.4GHz", RegulatoryDomain.ETSI, "scan-params"));
        assertEquals(range(null, 1, 14, 1), channels("2.4GHz", RegulatoryDomain.TELEC, "limited-ap"));
        assertEquals(range(null, 1, 14, 1), channels("2.4GHz", RegulatoryDomain.UNKNOWN, "limited-ap"));
    }

    @Test
    public void listsFiveGigahertzChannelsPerDomainAndScreen() {
        List<String> fcc = range(null, 36, 48, 4);
        fcc.addAll(range(null, 149, 165, 4));
        // FCC limited-ap leaves out the 52 to 64 channels that the FCC client screen offers. ETSI
        // limited-ap keeps only 36 to 48.
        assertEquals(fcc, channels("5GHz", RegulatoryDomain.FCC, "limited-ap"));
        List<String> fccClient = range("Any", 36, 64, 4);
        fccClient.addAll(range(null, 149, 165, 4));
        assertEquals(fccClient, channels("5GHz", RegulatoryDomain.FCC, "client"));

        List<String> etsi = range("Any", 36, 64, 4);
        etsi.addAll(range(null, 100, 140, 4));
        assertEquals(etsi, channels("5GHz", RegulatoryDomain.ETSI, "scan-params"));
        assertEquals(Arrays.asList("36", "40", "44", "48"), channels("5GHz", RegulatoryDomain.ETSI, "limited-ap"));

        assertEquals(range("Any", 36, 64, 4), channels("5GHz", RegulatoryDomain.TELEC, "client"));
        assertEquals(range(null, 36, 48, 4), channels("5GHz", RegulatoryDomain.UNKNOWN, "limited-ap"));
    }
}
