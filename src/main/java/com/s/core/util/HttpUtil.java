/*
 * Blocking helpers for an HTTP form POST and for reading a stream into text; callers run post off
 * the UI thread.
 */
package com.s.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class HttpUtil {

	/**
	 * 以表单POST参数（跳过空值），返回应答内容
	 */
	public static String post(String url, Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Null values are dropped, so {a=1, b=null, c=x y} encodes as a=1&c=x+y, in the map's
			// iteration order.
			if (param.getValue() == null) continue;
			if (form.length() > 0) form.append('&');
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			// HttpURLConnection throws IOException here for 4xx and 5xx statuses, so only
			// successful answers come back as text.
			try (InputStream in = connection.getInputStream()) {
				return read(in);
			}
		} finally {
			// Runs on every path, failures included, to free the connection.
			connection.disconnect();
		}
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// Bytes are decoded only at the end, so a multi-byte character split between two reads
		// stays intact.
		for (int n; (n = in.read(buffer)) > 0;) text.write(buffer, 0, n);
		return text.toString("UTF-8");
	}
}
