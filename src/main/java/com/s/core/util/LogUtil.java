/*
 * Writes debug lines under the SSDK tag, which the tests filter on.
 */
package com.s.core.util;

import android.util.Log;

public final class LogUtil {

	public static final String TAG = "SSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
