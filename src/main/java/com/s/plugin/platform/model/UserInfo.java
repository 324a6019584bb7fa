/*
 * Pairs the server's user id with the channel's user id. toMap builds a new map on each call
 * holding both keys, even when a value is null.
 */
package com.s.plugin.platform.model;

import java.util.HashMap;
import java.util.Map;

public final class UserInfo {
	public String userId;
	public String platformUserId;

	public UserInfo(String userId, String platformUserId) {
		this.userId = userId;
		this.platformUserId = platformUserId;
	}

	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("platformUserId", platformUserId);
		return map;
	}
}
