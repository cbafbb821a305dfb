/*
 * Stand-in for the exchange's mobile server and bank-interface server, which cannot be had here.
 * It listens on 127.0.0.1 only and is reached through the JVM's http.proxyHost / http.proxyPort,
 * so the app's URLs stay as written and nothing is sent to the addresses they name.
 * State is seeded from stubs/standin/data.json; answers are computed from that state.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer implements HttpHandler {

	/** One protocol: computes the answer from the request and the state. */
	public interface Protocol {
		Rep handle(Req req, State state);
	}

	public static final String DATA_FILE = "stubs/standin/data.json";

	private static StandInServer proxy;

	private final HttpServer server;
	private final Map<String, Protocol> protocols = new HashMap<String, Protocol>();
	private State state;

	public StandInServer(int port) throws Exception {
		reset();
		BankProtocols.register(protocols);
		SaleProtocols.register(protocols);
		AppProtocols.register(protocols);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Starts one server for this JVM (state reseeded on each call) and points HTTP at it. */
	public static synchronized StandInServer startAsProxy() throws Exception {
		if (proxy == null) {
			proxy = new StandInServer(0);
		} else {
			proxy.reset();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxy.getPort()));
		return proxy;
	}

	/** Reseeds the state from the data file. */
	public synchronized void reset() throws Exception {
		String json = new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8);
		Map<String, Object> data = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
		}.getType());
		state = new State(data);
	}

	public State getState() {
		return state;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			Req req = parse(exchange.getRequestURI().toString(), body.toByteArray());
			Protocol protocol = protocols.get(req.name);
			Rep rep;
			if (protocol == null) {
				rep = new Rep(req.name).result(-1, "未知协议：" + req.name);
			} else {
				synchronized (this) {
					rep = protocol.handle(req, state);
				}
			}
			byte[] out = rep.toXml().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			try {
				exchange.sendResponseHeaders(400, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	static Req parse(String uri, byte[] xml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml)).getDocumentElement();
		Element reqElement = (Element) root.getElementsByTagName("REQ").item(0);
		Req req = new Req(uri, reqElement.getAttribute("name"));
		for (Node n = reqElement.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				req.fields.put(((Element) n).getTagName(), n.getTextContent());
			}
		}
		return req;
	}

	/** By hand, from the project root, on the port of -Dstandin.port (default 18080); see README. */
	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer(Integer.getInteger("standin.port", 18080));
		System.out.println("stand-in server on 127.0.0.1:" + s.getPort());
	}
}
