/*
 * Reads serverUrl from the currently loaded config on each call; it is empty when absent.
 */
package com.s.core.util;

/**
 * 服务器地址
 */
public final class ServerUrls {

	/**
	 * 配置中的serverUrl，以"/"结尾
	 */
	public static String getBaseUrl() {
		return ConfigManager.getInstance().config.optString("serverUrl");
	}
}
