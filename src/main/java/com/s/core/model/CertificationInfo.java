/*
 * Flattens a JSON object into a string map: each top-level value is stored through optString, so
 * {"certified":"1"} becomes certified=1. toMap hands out a fresh copy on each call.
 */
package com.s.core.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 登录验证返回的实名认证信息
 */
public final class CertificationInfo {

	private final Map<String, String> fields = new HashMap<String, String>();

	public CertificationInfo(JSONObject json) {
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			fields.put(key, json.optString(key));
		}
	}

	public Map<String, String> toMap() {
		return new HashMap<String, String>(fields);
	}
}
