/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver) whose state lives in memory, loaded from the lines of a data file
 * (see sample.txt). It answers the app's start-up, login, coin, coupon, order and coin-history
 * requests, and serves files in place of the download host. Login is a plain password check.
 * Orders are created unpaid: only markPaid, called by a test, pays one.
 */
package com.brabelio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExamServer {
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, Integer> coins = new HashMap<>();
	private final Map<String, String> config = new LinkedHashMap<>();
	private final Map<String, String[]> products = new HashMap<>();
	private final Map<String, String> coupons = new HashMap<>();
	private final List<String[]> history = new ArrayList<>();
	private final Map<String, String[]> orders = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, Integer> requests = new HashMap<>();
	public final List<String> devices = new ArrayList<>();
	private String channel = "";
	private int accounts;
	private HttpServer http;

	public ExamServer(String data) {
		for (String line : data.split("\n")) {
			load(line);
		}
	}

	/** One line of data: user, config, channel, product, coupon, history or file. */
	public synchronized void load(String line) {
		String[] f = line.trim().split(" ", 6);
		switch (f[0]) {
			case "user": passwords.put(f[1], f[2]); coins.put(f[1], Integer.valueOf(f[3])); break;
			case "config": config.put(f[1], f[2]); break;
			case "channel": channel = f[1]; break;
			case "product": products.put(f[1], f); break; // id price coins name desc
			case "coupon": coupons.put(f[1], f[2]); break; // code discount
			case "history": history.add(new String[] {String.valueOf(history.size() + 1), f[1], f[2], f[3], f[4]}); break; // user coin time content
			case "file": files.put(f[1], f[2].getBytes(StandardCharsets.UTF_8)); break;
			default: break;
		}
	}

	public ExamServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
		return this;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized int requests(String path) {
		return requests.getOrDefault(path, 0);
	}

	/** Pays an order: its user gains the product's coins. */
	public synchronized void markPaid(String orderId) {
		String[] order = orders.get(orderId);
		if (order != null && order[5] == null) {
			order[5] = "paid";
			coins.merge(order[1], Integer.valueOf(products.get(order[2])[3]), Integer::sum);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		synchronized (this) {
			requests.merge(path, 1, Integer::sum);
			Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
			p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String json;
			try {
				json = answer(path, p);
			} catch (IllegalArgumentException e) {
				status = 400;
				json = obj("msg", e.getMessage());
			}
			body = files.containsKey(path) ? files.get(path) : json == null ? null : json.getBytes(StandardCharsets.UTF_8);
		}
		if (body == null) {
			status = 404;
			body = obj("msg", "not found").getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String path, Map<String, String> p) {
		String uid = p.get("uid");
		switch (path) {
			case "/account":
				return obj("id", ++accounts);
			case "/login":
				user(uid);
				if (!passwords.get(uid).equals(p.get("pwd"))) {
					throw new IllegalArgumentException("密码错误");
				}
				return user(uid);
			case "/user":
				return user(uid);
			case "/config":
				List<Object> kv = new ArrayList<>();
				config.forEach((k, v) -> { kv.add(k); kv.add(v); });
				return obj(kv.toArray());
			case "/channel":
				return obj("channel", channel);
			case "/device":
				devices.add(p.get("name"));
				return obj("id", devices.size());
			case "/coupon":
				if (!coupons.containsKey(p.get("code"))) {
					throw new IllegalArgumentException("优惠码无效");
				}
				return obj("code", p.get("code"), "discount", Double.valueOf(coupons.get(p.get("code"))));
			case "/purchase":
				return purchase(uid, p.get("product"), p.get("coupon"));
			case "/history":
				return history(uid, Integer.parseInt(p.get("page")), Integer.parseInt(p.get("size")));
			default:
				return null;
		}
	}

	private String user(String uid) {
		if (!passwords.containsKey(uid)) {
			throw new IllegalArgumentException("用户不存在");
		}
		return obj("id", Integer.valueOf(uid), "coin", coins.get(uid));
	}

	private String purchase(String uid, String productId, String coupon) {
		user(uid);
		String[] product = products.get(productId);
		if (product == null) {
			throw new IllegalArgumentException("商品不存在");
		}
		double price = Double.parseDouble(product[2]);
		if (coupon != null && coupons.containsKey(coupon)) {
			price = Math.max(0, price - Double.parseDouble(coupons.get(coupon)));
		} else {
			coupon = "";
		}
		String id = "O" + (orders.size() + 1);
		orders.put(id, new String[] {id, uid, productId, String.valueOf(price), coupon, null});
		return obj("order_id", id, "price", price, "product_name", product[4], "product_desc", product[5],
				"user_id", Integer.valueOf(uid), "coupon_code", coupon);
	}

	private String history(String uid, int page, int size) {
		List<String> records = new ArrayList<>();
		for (int i = history.size() - 1; i >= 0; i--) {
			String[] h = history.get(i);
			if (h[1].equals(uid)) {
				records.add(obj("id", Integer.valueOf(h[0]), "coin", Integer.valueOf(h[2]), "time", h[3], "content", h[4]));
			}
		}
		int from = Math.min(records.size(), (page - 1) * size);
		return "{\"list\":[" + String.join(",", records.subList(from, Math.min(records.size(), from + size))) + "]}";
	}

	private static Map<String, String> params(String encoded) {
		Map<String, String> params = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static String obj(Object... kv) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2) {
			Object value = kv[i + 1];
			json.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":");
			json.append(value instanceof String ? "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : value);
		}
		return json.append('}').toString();
	}

	/** Runs the server alone: ExamServer PORT DATA_FILE. */
	public static void main(String[] args) throws IOException {
		new ExamServer(Files.readString(Paths.get(args[1]))).start(Integer.parseInt(args[0]));
	}
}
