/*
 * Shows a long toast or an alert from any thread. runOnUiThread runs the work at once on the UI
 * thread and otherwise queues it there.
 */
package com.s.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

/**
 * 提示框，都在UI线程显示
 */
public final class UiUtil {

	public static void showToast(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void showAlert(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null listener makes OK only dismiss the dialog.
				new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
