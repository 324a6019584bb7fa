/*
 * Parses the game's role parameters from a string map; absent strings stay null and absent numbers
 * become 0.
 */
package com.s.plugin.platform.model;

import java.util.Map;

/**
 * 角色信息，键为字段名；缺少的数字为0
 */
public final class RoleInfo {
	public String roleId;
	public String roleName;
	public int roleLevel;
	public int vipLevel;
	public String zoneId;
	public String zoneName;
	public float coinBalance;
	public boolean isNewRole;

	public RoleInfo(Map<String, String> map) {
		roleId = map.get("roleId");
		roleName = map.get("roleName");
		roleLevel = number(map.get("roleLevel"));
		vipLevel = number(map.get("vipLevel"));
		zoneId = map.get("zoneId");
		zoneName = map.get("zoneName");
		String coins = map.get("coinBalance");
		// A non-numeric balance throws NumberFormatException, as number does for the int fields.
		coinBalance = coins != null ? Float.parseFloat(coins) : 0f;
		// Only the exact string 1 marks a new role; "true" or a missing value gives false.
		isNewRole = "1".equals(map.get("isNewRole"));
	}

	static int number(String value) {
		return value != null ? Integer.parseInt(value) : 0;
	}
}
