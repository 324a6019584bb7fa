/*
 * Login outcome: success with the verified result, an error, or the certification details that may
 * follow a success.
 */
package com.s.plugin.platform.request;

import com.s.core.model.CertificationInfo;
import com.s.core.model.ErrorInfo;
import com.s.plugin.platform.model.LoginVerifyResult;

public interface LoginCallback {
	void onLoginSuccess(LoginVerifyResult verify);

	void onLoginError(ErrorInfo error);

	void onInfoCallback(CertificationInfo info);
}
