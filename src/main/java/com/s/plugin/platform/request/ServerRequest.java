/*
 * Runs each server call on a new thread and delivers its answer on the UI thread: onData with the
 * data object, or onError. The URL is the configured base, then the game id, then a path such as
 * /login.
 */
package com.s.plugin.platform.request;

import android.app.Activity;

import com.s.core.model.ErrorInfo;
import com.s.core.util.ConfigManager;
import com.s.core.util.HttpUtil;
import com.s.core.util.LogUtil;
import com.s.core.util.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * 在后台线程请求服务器，在UI线程应答
 * 服务器返回 {"code": int, "message": string, "data": {...}}，code为0表示成功
 */
final class ServerRequest {

	interface Answer {
		void onData(JSONObject data);

		void onError(ErrorInfo error);
	}

	/**
	 * @param failure 没有应答或应答无法读取时的错误
	 */
	static void post(final Activity activity, String path, final Map<String, String> params, final ErrorInfo failure, final Answer answer) {
		final String url = ServerUrls.getBaseUrl() + ConfigManager.getInstance().getAppInfo().gameId + path;
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject data = null;
				ErrorInfo error = failure;
				try {
					JSONObject json = new JSONObject(HttpUtil.post(url, params));
					int code = json.getInt("code");
					// A code of 0 with no data object throws JSONException and falls back to
					// failure. A nonzero code, e.g. 5 with message m, gives ErrorInfo(5, m).
					if (code == 0) data = json.getJSONObject("data");
					else error = new ErrorInfo(code, json.optString("message"));
				} catch (IOException | JSONException e) {
					LogUtil.d(url + " failed: " + e);
				}
				final JSONObject result = data;
				final ErrorInfo resultError = error;
				// Answers always pass through the activity's UI thread, so callbacks may touch
				// views.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result != null) answer.onData(result);
						else answer.onError(resultError);
					}
				});
			}
		}).start();
	}
}
