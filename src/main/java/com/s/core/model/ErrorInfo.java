/*
 * Immutable error code and message; toMap writes the code in decimal, so code 1001 gives code=1001
 * beside the message.
 */
package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

public final class ErrorInfo {
	public final int code;
	public final String message;

	public ErrorInfo(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", code + "");
		map.put("message", message);
		return map;
	}
}
