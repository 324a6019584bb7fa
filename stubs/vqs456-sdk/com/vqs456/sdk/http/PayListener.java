// Stand-in for the vqs456 channel SDK (see README): the channel's payment listener.
package com.vqs456.sdk.http;

public interface PayListener {
	void PaySuccess(String s);

	void PayFailure(String s);

	void PayCancel(String s);
}
