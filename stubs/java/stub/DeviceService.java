/*
 * Stand-in for the scale's provisioning web server, which the scale serves on its own Wi-Fi network
 * (SmartBalanceAP) and NetworkActivity reaches at Constant.REQUEST_URL (system property
 * wellet.device). A JDK HttpServer on loopback lists the access points of stubs/ap_list.xml as the
 * scale's scan, and answers a posted network configuration with "ok" when its ssid and security
 * match a listed access point, else "fail".
 */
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

public class DeviceService {

	static final Path AP_LIST = Paths.get("stubs", "ap_list.xml");

	// Each Robolectric sandbox loads this class anew, so the running server is kept where every
	// sandbox of the JVM sees it.
	static final String RUNNING = "stub.DeviceService.server";

	/** Starts the server on the loopback port of wellet.device unless it already runs in this JVM. */
	public static synchronized void start() throws IOException {
		if (System.getProperties().get(RUNNING) != null) {
			return;
		}
		URI device = URI.create(System.getProperty("wellet.device"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", device.getPort()), 0);
		server.createContext("/gainspan/system/prov/ap_list", DeviceService::apList);
		server.createContext("/gainspan/system/config/network", DeviceService::network);
		server.start();
		System.getProperties().put(RUNNING, server);
	}

	/** Takes the scale off the network, as when it is switched off. */
	public static synchronized void stop() {
		HttpServer server = (HttpServer) System.getProperties().remove(RUNNING);
		if (server != null) {
			server.stop(0);
		}
	}

	// GET: the scale's scan, <ap_list> with an <ap> for each access point it sees
	static void apList(HttpExchange exchange) throws IOException {
		if (!"GET".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "");
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		// Every scan answers the same ap_list.xml, read afresh per request, so editing the file
		// changes the list without a restart, whereas the real scale reports what its own radio
		// sees.
		send(exchange, 200, new String(Files.readAllBytes(AP_LIST), StandardCharsets.UTF_8));
	}

	// POST <network><client><wireless> with <ssid> and <security>: "ok" when a listed access point
	// has both, else "fail"
	static void network(HttpExchange exchange) throws IOException {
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

	static Document parse(InputStream in) throws Exception {
		try (InputStream xml = in) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		}
	}

	static String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent();
	}

	static void send(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length > 0 ? bytes.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
