/*
 * Posts the channel's login data to the server's login route from the constructor. The answer
 * becomes LoginCallback calls on the UI thread; a missing or unreadable answer reports
 * LOGIN_FAILED.
 */
package com.s.plugin.platform.request;

import android.app.Activity;

import com.s.core.model.CertificationInfo;
import com.s.core.model.ErrorInfo;
import com.s.plugin.platform.model.LoginVerifyResult;
import com.s.plugin.platform.model.PlatformErrors;

import org.json.JSONObject;

import java.util.Map;

/**
 * 把渠道的登录数据交给服务器验证
 */
public final class LoginVerifyRequest implements ServerRequest.Answer {

	private final LoginCallback callback;

	public LoginVerifyRequest(Activity activity, Map<String, String> data, LoginCallback callback) {
		this.callback = callback;
		ServerRequest.post(activity, "/login", data, PlatformErrors.loginFailed(), this);
	}

	@Override
	public void onData(JSONObject data) {
		// Success is reported before the certification details, which follow only when the answer
		// holds a certification object.
		callback.onLoginSuccess(new LoginVerifyResult(data));
		JSONObject certification = data.optJSONObject("certification");
		if (certification != null) callback.onInfoCallback(new CertificationInfo(certification));
	}

	@Override
	public void onError(ErrorInfo error) {
		callback.onLoginError(error);
	}
}
