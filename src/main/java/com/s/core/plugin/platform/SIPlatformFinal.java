/*
 * Platform plug-in operations: relaying an action to the game and taking the player's logout.
 */
package com.s.core.plugin.platform;

import java.util.Map;

/**
 * 平台插件交给游戏的最终接口
 */
public interface SIPlatformFinal {
	void _callback(int action, Map<String, String> data);

	/**
	 * 游戏中玩家退出账号
	 */
	void onLogout();
}
