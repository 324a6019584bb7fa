/*
 * Instantiates the listed plug-in classes by reflection and keeps them for lookup by type. init
 * loads the SDK config, then gives each plug-in the game's callback and the activity. getPlugin
 * returns the first registered plug-in assignable to the requested class or interface, or null.
 */
package com.s.core.manager;

import android.app.Activity;

import com.s.core.plugin.AbstractPlugin;
import com.s.core.plugin.PluginCallback;
import com.s.core.util.ConfigManager;
import com.s.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理：按类名创建插件并登记
 */
public final class PluginManager {

	private static final String[] PLUGINS = { "com.s.plugin.platform.SPlatformWrapper" };
	private static PluginManager instance;

	private final List<AbstractPlugin> plugins = new ArrayList<AbstractPlugin>();

	public static synchronized PluginManager getInstance() {
		if (instance == null) instance = new PluginManager();
		return instance;
	}

	public void init(Activity activity, PluginCallback callback) {
		// 插件构造时就读调试模式，所以先读配置
		ConfigManager.getInstance().loadConfig(activity);
		plugins.clear();
		for (String name : PLUGINS) {
			AbstractPlugin plugin;
			try {
				// The class needs a public no-argument constructor; a missing class or a failed
				// construction is logged and skipped, so getPlugin later gives null for that type.
				plugin = (AbstractPlugin) Class.forName(name).newInstance();
			} catch (Exception e) {
				LogUtil.d("plugin " + name + " not loaded: " + e);
				continue;
			}
			plugin.setCallback(callback);
			plugins.add(plugin);
			plugin.init(activity);
		}
	}

	public <T> T getPlugin(Class<T> type) {
		for (AbstractPlugin plugin : plugins) {
			if (type.isInstance(plugin)) return type.cast(plugin);
		}
		return null;
	}
}
