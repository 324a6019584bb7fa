// Stand-in for the SDK's game server (see README): the login, order and stats protocol of the platform
// requests, served in-process by the tests on the port of s_config.json.
package com.s.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StubServer implements HttpHandler {

	public static final int BAD_REQUEST = 40000, TOKEN_TIMEOUT = 30000;
	private static final long TOKEN_SECONDS = 300;

	private final HttpServer server;
	private final String gameId;
	private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	// platform uid -> this server's user id
	private final Map<String, String> users = new HashMap<String, String>();
	private final Set<String> minors = new HashSet<String>();
	private int orders;

	private StubServer(int port, String gameId) throws IOException {
		this.gameId = gameId;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static StubServer start(int port, String gameId) throws IOException {
		return new StubServer(port, gameId);
	}

	public void stop() {
		server.stop(0);
	}

	/** The channel's uid belongs to a minor: logins answer antiAddiction 1 and orders a message. */
	public synchronized void markMinor(String uid) {
		minors.add(uid);
	}

	/** The forms received at {gameId}/route, oldest first; each holds "route" too. */
	public List<Map<String, String>> received(String route) {
		List<Map<String, String>> forms = new ArrayList<Map<String, String>>();
		synchronized (received) {
			for (Map<String, String> form : received) {
				if (route.equals(form.get("route"))) forms.add(form);
			}
		}
		return forms;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = readForm(exchange.getRequestBody());
		String route = path.startsWith("/" + gameId + "/") ? path.substring(gameId.length() + 2) : "";
		form.put("route", route);
		received.add(form);
		JSONObject answer;
		try {
			if (route.equals("login")) answer = login(form);
			else if (route.equals("order")) answer = order(form);
			else if (route.equals("stats")) answer = answer(0, "ok", new JSONObject());
			else answer = answer(BAD_REQUEST, "unknown path " + path, null);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JSONObject login(Map<String, String> form) throws JSONException {
		String uid = form.get("uid");
		if (uid == null || form.get("sign") == null) return answer(BAD_REQUEST, "uid or sign missing", null);
		long loginTime;
		try {
			loginTime = Long.parseLong(form.get("logintime"));
		} catch (NumberFormatException e) {
			loginTime = 0;
		}
		if (System.currentTimeMillis() / 1000 - loginTime > TOKEN_SECONDS) return answer(TOKEN_TIMEOUT, "token timed out", null);
		String userId = users.get(uid);
		if (userId == null) {
			userId = gameId + "_" + (users.size() + 1);
			users.put(uid, userId);
		}
		boolean minor = minors.contains(uid);
		JSONObject certification = new JSONObject().put("certified", "1").put("adult", minor ? "0" : "1");
		return answer(0, "ok", new JSONObject().put("userId", userId).put("platformUserId", uid)
				.put("antiAddiction", minor ? 1 : 0).put("certification", certification));
	}

	private synchronized JSONObject order(Map<String, String> form) throws JSONException {
		String userId = form.get("uid");
		int amount;
		try {
			amount = Integer.parseInt(form.get("amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (userId == null || amount <= 0) return answer(BAD_REQUEST, "uid missing or amount not above 0", null);
		for (Map.Entry<String, String> user : users.entrySet()) {
			if (user.getValue().equals(userId) && minors.contains(user.getKey())) {
				return answer(0, "ok", new JSONObject().put("showMessage", true).put("message", "未成年人不能充值"));
			}
		}
		return answer(0, "ok", new JSONObject().put("orderId", gameId + "-" + (++orders)).put("showMessage", false));
	}

	private static JSONObject answer(int code, String message, JSONObject data) throws JSONException {
		return new JSONObject().put("code", code).put("message", message).putOpt("data", data);
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) body.write(buffer, 0, n);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}
}
