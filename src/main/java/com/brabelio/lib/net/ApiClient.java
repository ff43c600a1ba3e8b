/*
 * Sends form posts and reads JSON replies. post encodes its name-value pairs into a form body,
 * sends it to the base URL plus the path, reads the whole reply as JSON, and turns any status
 * other than 200 into an IOException carrying the reply's msg.
 */
package com.brabelio.lib.net;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 服务器接口: 表单提交, 返回JSON. 服务器地址取设置 brabelio.server.
 */
public final class ApiClient {
	private ApiClient() {
	}

	public static String baseUrl() {
		// Uses the system property when it is set, or a local default address otherwise.
		return System.getProperty("brabelio.server", "http://localhost:8686");
	}

	/**
	 * 提交请求, params 为成对的名称和值, 值为 null 的不提交. 服务器拒绝时抛出异常, 内容为服务器的提示.
	 */
	public static JSONObject post(String path, Object... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// params must come in name-value pairs, and an odd count throws
		// ArrayIndexOutOfBoundsException. For example, "a", 1, "b", null, "c", "d e" gives the
		// body a=1&c=d+e.
		for (int i = 0; i < params.length; i += 2) {
			if (params[i + 1] != null) {
				body.append(body.length() == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
		// Waits up to 5 seconds to connect and 10 seconds to read.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		int code = connection.getResponseCode();
		// Error replies are read from the error stream, so the server's JSON message can still be
		// parsed.
		InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		copy(in, text);
		// A body that is not JSON throws JSONException, for error statuses as well.
		JSONObject json = new JSONObject(text.toString("UTF-8"));
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException(json.optString("msg"));
		}
		return json;
	}

	/** 复制到 out, 然后关闭两者. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// Copies until read reports the end of the stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		out.close();
		in.close();
	}
}
