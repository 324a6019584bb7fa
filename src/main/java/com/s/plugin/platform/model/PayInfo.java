/*
 * Parses the game's pay parameters from a string map. Text fields stay null when absent. The four
 * numeric fields go through RoleInfo.number, so a missing value is 0 and a non-numeric one such as
 * "6.5" throws NumberFormatException.
 */
package com.s.plugin.platform.model;

import java.util.Map;

/**
 * 支付信息，键为字段名；缺少的数字为0
 */
public final class PayInfo {
	public String productId;
	public String productName;
	public String productDesc;
	public int productPrice;
	public int productCount;
	public int coinRate;
	public String coinName;
	public int payType;
	public String zoneId;
	public String extInfo;

	public PayInfo(Map<String, String> map) {
		productId = map.get("productId");
		productName = map.get("productName");
		productDesc = map.get("productDesc");
		productPrice = RoleInfo.number(map.get("productPrice"));
		productCount = RoleInfo.number(map.get("productCount"));
		coinRate = RoleInfo.number(map.get("coinRate"));
		coinName = map.get("coinName");
		payType = RoleInfo.number(map.get("payType"));
		zoneId = map.get("zoneId");
		extInfo = map.get("extInfo");
	}
}
