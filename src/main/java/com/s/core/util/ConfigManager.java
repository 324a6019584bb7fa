/*
 * Process-wide holder of the SDK config from the assets file s_config.json. getAppInfo is null
 * until loadConfig runs. A missing or malformed file is logged and leaves an empty config, so
 * isDebugMode is false and the game id is empty.
 */
package com.s.core.util;

import android.content.Context;

import com.s.core.model.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * SDK配置：assets/s_config.json
 */
public final class ConfigManager {

	private static ConfigManager instance;

	/**
	 * Package-private so ServerUrls can read it; each loadConfig replaces it.
	 */
	JSONObject config = new JSONObject();
	private AppInfo appInfo;

	public static synchronized ConfigManager getInstance() {
		if (instance == null) instance = new ConfigManager();
		return instance;
	}

	public JSONObject loadConfig(Context context) {
		try (InputStream in = context.getAssets().open("s_config.json")) {
			config = new JSONObject(HttpUtil.read(in));
		} catch (IOException | JSONException e) {
			LogUtil.d("s_config.json not read: " + e);
			config = new JSONObject();
		}
		appInfo = new AppInfo(config.optString("gameId"));
		return config;
	}

	public boolean isDebugMode() {
		return config.optBoolean("debug");
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}
}
