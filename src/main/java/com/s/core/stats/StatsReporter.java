/*
 * Sends one stats event to the server's {gameId}/stats route as a form of the given params plus an
 * event field. The send runs on a new thread so the caller never waits, and a failure is only
 * logged, never retried. The URL is built on the calling thread, so the config must be loaded
 * first.
 */
package com.s.core.stats;

import android.content.Context;

import com.s.core.util.ConfigManager;
import com.s.core.util.HttpUtil;
import com.s.core.util.LogUtil;
import com.s.core.util.ServerUrls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件上报，在后台线程发送，失败只记日志
 */
public final class StatsReporter {

	public static void report(Context context, final String event, Map<String, String> params) {
		final String url = ServerUrls.getBaseUrl() + ConfigManager.getInstance().getAppInfo().gameId + "/stats";
		final Map<String, String> form = new HashMap<String, String>(params);
		form.put("event", event);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpUtil.post(url, form);
				} catch (IOException e) {
					LogUtil.d("stats " + event + " not reported: " + e);
				}
			}
		}).start();
	}
}
