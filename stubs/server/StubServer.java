/*
 * Server stand-in: a small working replacement of the company server, which can't be had.
 * Only JDK classes (com.sun.net.httpserver). It serves one URL per network.Connection method,
 * POST /mechanic_services/<methodName> with form fields, and answers <Solo><Sts Code Desc/>rows</Solo>.
 * Its tables live in memory, loaded from stubs/server/seed.txt at every start (see Tables).
 * Run from the project root: java server.StubServer [port]; without a port it takes the port of
 * base_url in src/main/assets/app_info.properties. Tests call start(port) / stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class StubServer {

	public static final String APP_INFO = "src/main/assets/app_info.properties";
	public static final String PATH = "/mechanic_services/";

	/** One Connection method: answers a call with the XML that goes inside <Solo>. */
	public interface Endpoint {
		String answer(Call call) throws Exception;
	}

	/** One request: its form fields and, once the session is checked, the session's user row. */
	public static class Call {
		public final Map<String, String> form;
		public String sessionId;
		public Map<String, String> user;

		Call(Map<String, String> form) {
			this.form = form;
		}

		/** The form field, or "" when it was not sent. */
		public String get(String name) {
			String value = form.get(name);
			return value == null ? "" : value;
		}
	}

	static Tables tables;
	/** sessionId -> srId of the user who logged in with it; logout removes the entry. */
	static final Map<String, String> sessions = new HashMap<>();
	private static HttpServer http;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : portFromAppInfo();
		start(port);
		System.out.println("StubServer listening on http://127.0.0.1:" + port + PATH);
	}

	/** The port of base_url in app_info.properties. */
	public static int portFromAppInfo() throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(APP_INFO)) {
			properties.load(in);
		}
		return URI.create(properties.getProperty("base_url")).getPort();
	}

	/** Loads the seed afresh (so every start begins from the same state) and starts serving. */
	public static synchronized void start(int port) throws IOException {
		stop();
		tables = Tables.load();
		sessions.clear();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		SessionEndpoints.register();
		MessageEndpoints.register();
		OfficeEndpoints.register(http);
		PhotoEndpoints.register();
		SyncEndpoints.register();
		VisitEndpoints.register();
		ScanEndpoints.register(http);
		TrackingEndpoints.register();
		PointsEndpoints.register();
		CustomerEndpoints.register();
		http.start();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** For tests in-process: the rows of a server table whose column equals value (the live rows). */
	public static synchronized List<Map<String, String>> rows(String table, String column, String value) {
		return tables.where(table, column, value);
	}

	/**
	 * Serves one Connection method at PATH + method. Unless open (login), a call whose sessionId
	 * is unknown or logged out gets 1004.
	 */
	static void register(String method, boolean open, Endpoint endpoint) {
		http.createContext(PATH + method, exchange -> serve(exchange, open, endpoint));
	}

	/** A new session for the user row; its id goes back in the login reply. */
	static String newSession(Map<String, String> user) {
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessionId, user.get("srId"));
		return sessionId;
	}

	// The default executor runs every exchange on the one dispatcher thread, so calls never overlap.
	private static void serve(HttpExchange exchange, boolean open, Endpoint endpoint) throws IOException {
		int httpStatus = 200;
		String reply;
		try {
			Call call = new Call(decodeForm(readAll(exchange.getRequestBody())));
			call.sessionId = call.get("sessionId");
			String srId = sessions.get(call.sessionId);
			call.user = srId == null ? null : tables.first("user", "srId", srId);
			if (!open && call.user == null)
				reply = "<Solo>" + Xml.sts(1004, "Your session has expired, please login again") + "</Solo>";
			else
				reply = "<Solo>" + endpoint.answer(call) + "</Solo>";
		} catch (Exception e) {
			e.printStackTrace();
			httpStatus = 500;
			reply = "StubServer error: " + e;
		}
		send(exchange, httpStatus, "text/xml", reply);
	}

	/** Logs the reply and sends it as UTF-8 text of that content type. */
	static void send(HttpExchange exchange, int httpStatus, String contentType, String text) throws IOException {
		System.out.println(exchange.getRequestURI().getPath() + " -> " + text);
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		exchange.sendResponseHeaders(httpStatus, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) != -1)
			buffer.write(chunk, 0, n);
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}

	static Map<String, String> decodeForm(String body) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return form;
	}
}
