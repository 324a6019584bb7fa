/*
 * Fixed platform error codes 1001 to 1004 with ready-made ErrorInfo values; fromMessage tags any
 * message with 1004. The login and order requests use loginFailed and payFailed when no readable
 * answer arrives.
 */
package com.s.plugin.platform.model;

import com.s.core.model.ErrorInfo;

/**
 * 平台错误
 */
public final class PlatformErrors {
	public static final int LOGIN_FAILED = 1001;
	public static final int PAY_FAILED = 1002;
	public static final int PAY_CANCELLED = 1003;
	public static final int INVALID_PARAMS = 1004;

	public static ErrorInfo loginFailed() {
		return new ErrorInfo(LOGIN_FAILED, "登录失败");
	}

	public static ErrorInfo payFailed() {
		return new ErrorInfo(PAY_FAILED, "支付失败");
	}

	public static ErrorInfo payCancelled() {
		return new ErrorInfo(PAY_CANCELLED, "支付已取消");
	}

	public static ErrorInfo fromMessage(String message) {
		return new ErrorInfo(INVALID_PARAMS, message);
	}
}
