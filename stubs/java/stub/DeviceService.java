package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the scale's provisioning web server, which the scale serves on its own Wi-Fi
 * network (SmartBalanceAP) and NetworkActivity reaches at Constant.REQUEST_URL. It lists the
 * access points of stubs/ap_list.xml and accepts a network configuration when the posted ssid and
 * security match one of them. Runs once per JVM on the host and port of the wellet.device property.
 */
public class DeviceService {

    private static final Path AP_LIST = Paths.get("stubs", "ap_list.xml");

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI address = URI.create(System.getProperty("wellet.device"));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/gainspan/system/prov/ap_list", DeviceService::apList);
        server.createContext("/gainspan/system/config/network", DeviceService::network);
        server.start();
    }

    /** Takes the scale off the network, as when it is switched off. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // GET: the scale's scan, <ap_list> with one <ap> for each access point it sees
    private static void apList(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        send(exchange, 200, new String(Files.readAllBytes(AP_LIST), StandardCharsets.UTF_8));
    }

    // POST <network><client><wireless><ssid/><security/>...: "ok" when a listed access point has
    // that ssid and security, else "fail"
    private static void network(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "");
            return;
        }
        String answer = "fail";
        try {
            Element wireless = (Element) parse(exchange.getRequestBody()).getElementsByTagName("wireless").item(0);
            String ssid = text(wireless, "ssid");
            String security = text(wireless, "security");
            NodeList aps = parse(Files.newInputStream(AP_LIST)).getElementsByTagName("ap");
            for (int i = 0; i < aps.getLength(); i++) {
                Element ap = (Element) aps.item(i);
                if (text(ap, "ssid").equals(ssid) && text(ap, "security").equalsIgnoreCase(security)) {
                    answer = "ok";
                }
            }
        } catch (Exception e) {
            send(exchange, 400, e.toString());
            return;
        }
        send(exchange, 200, answer);
    }

    private static Document parse(InputStream in) throws Exception {
        try (InputStream xml = in) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
        }
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
