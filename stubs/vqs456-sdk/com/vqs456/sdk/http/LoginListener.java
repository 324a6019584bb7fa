// Stand-in for the vqs456 channel SDK (see README): the channel's login listener.
package com.vqs456.sdk.http;

public interface LoginListener {
	void LoginSuccess(String loginResult, String userID, String username, String logintime, String sign);

	void LoginFailure(String s);
}
