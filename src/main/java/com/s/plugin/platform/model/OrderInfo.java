/*
 * Reads the server's order answer; missing strings become empty and a missing showMessage becomes
 * false.
 */
package com.s.plugin.platform.model;

import org.json.JSONObject;

/**
 * 服务器下单结果；showMessage时不支付，只提示message
 */
public final class OrderInfo {
	public String orderId;
	public boolean showMessage;
	public String message;

	public OrderInfo(JSONObject data) {
		orderId = data.optString("orderId");
		showMessage = data.optBoolean("showMessage");
		message = data.optString("message");
	}
}
