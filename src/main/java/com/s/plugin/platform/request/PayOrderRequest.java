/*
 * Posts the pay parameters to the server's order route from the constructor and passes the answer
 * to PayCallback on the UI thread. Code 0 gives an OrderInfo, any other code gives the server's
 * error, and no readable answer gives PAY_FAILED.
 */
package com.s.plugin.platform.request;

import android.app.Activity;

import com.s.core.model.ErrorInfo;
import com.s.plugin.platform.model.OrderInfo;
import com.s.plugin.platform.model.PlatformErrors;

import org.json.JSONObject;

import java.util.Map;

/**
 * 向服务器下单
 */
public final class PayOrderRequest implements ServerRequest.Answer {

	private final PayCallback callback;

	public PayOrderRequest(Activity activity, Map<String, String> params, PayCallback callback) {
		this.callback = callback;
		ServerRequest.post(activity, "/order", params, PlatformErrors.payFailed(), this);
	}

	@Override
	public void onData(JSONObject data) {
		callback.onPayOrder(new OrderInfo(data));
	}

	@Override
	public void onError(ErrorInfo error) {
		callback.onPayError(error);
	}
}
