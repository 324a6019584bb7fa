// Stand-in for the vqs456 channel SDK, a sign-in and billing service that can't be had here (see README).
// It has no screens: tests choose the account the player signs in with, act as the player logging out
// in the channel's screen, and set how a payment ends. A payment is unpaid unless a test sets otherwise.
package com.vqs456.sdk;

import android.app.Activity;

import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class VqsManager {

	public static final int UNPAID = 0, PAID = 1, CANCELLED = 2;

	private static final VqsManager INSTANCE = new VqsManager();

	private Activity activity;
	private LoginListener loginListener;
	private PayListener payListener;
	private LogOutListener logOutListener;
	private String accountId, accountName;
	// the signed-in account: login() signs it in again until the session ends
	private String sessionId, sessionName;
	private long clockSkew;
	private int payOutcome = UNPAID;
	private String[] lastPay;

	public static VqsManager getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, LoginListener loginListener, PayListener payListener) {
		this.activity = activity;
		this.loginListener = loginListener;
		this.payListener = payListener;
	}

	public void setLogOutListerner(LogOutListener logOutListener) {
		this.logOutListener = logOutListener;
	}

	public void login() {
		if (sessionId == null) {
			if (accountId == null) {
				loginListener.LoginFailure("no account chosen");
				return;
			}
			sessionId = accountId;
			sessionName = accountName;
		}
		String logintime = (System.currentTimeMillis() / 1000 + clockSkew) + "";
		loginListener.LoginSuccess("success", sessionId, sessionName, logintime, sign(sessionId + sessionName + logintime));
	}

	public void LogOut() {
		sessionId = null;
	}

	public void Pay(String price, String name, String orderId, String extra) {
		lastPay = new String[] { price, name, orderId, extra };
		if (payOutcome == PAID) payListener.PaySuccess(orderId);
		else if (payOutcome == CANCELLED) payListener.PayCancel(orderId);
		else payListener.PayFailure(orderId);
	}

	public void onResume() {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {
		activity = null;
	}

	/* ---------------- for tests: what the player does in the channel's screens ---------------- */

	/** The account the player signs in with when no session is open; null: the player doesn't sign in. */
	public void chooseAccount(String id, String name) {
		accountId = id;
		accountName = name;
	}

	/** Seconds the channel's clock is off, so that its login times read as old. */
	public void setClockSkew(long seconds) {
		clockSkew = seconds;
	}

	/** The player logs out in the channel's own screen. */
	public void logOutInChannel() {
		LogOut();
		logOutListener.LogOut("logout");
	}

	/** How the next payments end: UNPAID, PAID or CANCELLED. */
	public void setPayOutcome(int outcome) {
		payOutcome = outcome;
	}

	/** The last Pay's price, name, order id and extra, or null. */
	public String[] getLastPay() {
		return lastPay;
	}

	public boolean isInitialised() {
		return activity != null;
	}

	private static String sign(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			return String.format("%032x", new BigInteger(1, md5.digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
