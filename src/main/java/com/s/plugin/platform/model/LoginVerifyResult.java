/*
 * Reads the server's login answer. The user ids are read as strings, empty when absent, and
 * antiAddiction is read as an int, 0 when absent.
 */
package com.s.plugin.platform.model;

import org.json.JSONObject;

/**
 * 登录验证结果
 */
public final class LoginVerifyResult {
	public UserInfo user;
	// 1：需要防沉迷
	public int antiAddiction;

	public LoginVerifyResult(JSONObject data) {
		user = new UserInfo(data.optString("userId"), data.optString("platformUserId"));
		antiAddiction = data.optInt("antiAddiction");
	}
}
