/*
 * Creates the plug-ins with a callback that logs every action and finishes on action 10, then
 * starts the platform login. Back asks the plug-in to exit instead of closing.
 */
package com.seltetro.ssss.game456;

import android.app.Activity;
import android.os.Bundle;

import com.s.core.manager.PluginManager;
import com.s.core.plugin.PluginCallback;
import com.s.core.plugin.platform.AbstractPlatformPlugin;
import com.s.core.util.LogUtil;

import java.util.Map;

/**
 * 游戏入口：初始化插件并登录
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PluginManager.getInstance().init(this, new PluginCallback() {
			@Override
			public void onCallback(int action, Map<String, String> data) {
				// The tests read callbacks back from this exact log format, so changing it breaks
				// them.
				LogUtil.d("onCallback action:" + action + " data:" + data);
				// 10：退出游戏
				if (action == 10) finish();
			}
		});
		PluginManager.getInstance().getPlugin(AbstractPlatformPlugin.class).doLogin();
	}

	@Override
	public void onBackPressed() {
		PluginManager.getInstance().getPlugin(AbstractPlatformPlugin.class).doExit();
	}
}
