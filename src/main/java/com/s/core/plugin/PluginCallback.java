/*
 * Receives a numeric action and its string data from a plug-in.
 */
package com.s.core.plugin;

import java.util.Map;

/**
 * 游戏接收插件回调的接口
 */
public interface PluginCallback {
	void onCallback(int action, Map<String, String> data);
}
