/*
 * Base for plug-ins tied to one game activity. init stores the activity and registers
 * application-wide lifecycle callbacks that pass only that activity's resume, pause, stop and
 * destroy to the overridable hooks. Destroy by default calls release, which unregisters them.
 * _callback relays actions to the game through the callback set before.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;

/**
 * 插件基类
 * 持有游戏的Activity，把它的生命周期和回调交给插件
 */
public abstract class AbstractPlugin {

	private Activity activity;
	private PluginCallback callback;
	private Application.ActivityLifecycleCallbacks lifecycle;

	public void init(Activity activity) {
		this.activity = activity;
		lifecycle = new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity a, Bundle savedInstanceState) {}

			@Override
			public void onActivityStarted(Activity a) {}

			@Override
			public void onActivityResumed(Activity a) {
				// The application reports every activity's events, so this identity check keeps
				// other activities' events away from the plug-in.
				if (a == getActivity()) onResume();
			}

			@Override
			public void onActivityPaused(Activity a) {
				if (a == getActivity()) onPause();
			}

			@Override
			public void onActivityStopped(Activity a) {
				if (a == getActivity()) onStop();
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle outState) {}

			@Override
			public void onActivityDestroyed(Activity a) {
				if (a == getActivity()) onDestroy();
			}
		};
		activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
	}

	protected Activity getActivity() {
		return activity;
	}

	protected void onResume() {}

	protected void onPause() {}

	protected void onStop() {}

	protected void onDestroy() {
		release();
	}

	/**
	 * 释放资源
	 */
	protected void release() {
		if (lifecycle != null) {
			activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
			// Clearing the field makes a second release, or one made before init, do nothing.
			lifecycle = null;
		}
	}

	public void setCallback(PluginCallback callback) {
		this.callback = callback;
	}

	/**
	 * 把动作交给游戏
	 */
	public void _callback(int action, Map<String, String> data) {
		if (callback != null) callback.onCallback(action, data);
	}
}
