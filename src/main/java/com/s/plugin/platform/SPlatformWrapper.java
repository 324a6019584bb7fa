/*
 * Adapts the VqsManager SDK to the platform base class. initSdk shows a splash image once and
 * registers three listeners with the SDK. The listeners turn SDK login, logout and pay results
 * into the base class's login verification, session reset and pay report calls. Login runs through
 * the SDK on the UI thread once the SDK is ready, and payment is sent to the SDK after the server
 * has created an order. Activity lifecycle calls go to the SDK before the base class handles them.
 */
package com.s.plugin.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.s.plugin.platform.model.OrderInfo;
import com.s.plugin.platform.model.PlatformErrors;
import com.s.plugin.platform.platform.AbstractPlatformSdk;
import com.vqs456.sdk.VqsManager;
import com.vqs456.sdk.http.LogOutListener;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class SPlatformWrapper extends AbstractPlatformSdk {

	@Override
	public String getPlatformName() {
		return "knighthelper";
	}

	@Override
	public String getPlatformSDKVersion() {
		return "3.3";
	}
	
	@Override
	protected void initSdk() {
		// splashShown guards the whole body, including SDK init and onSdkReady, so only the first
		// call has any effect.
		if(!splashShown){
			splashShown = true;
			InputStream splashStream;
			try {
				splashStream = getActivity().getAssets().open("splash.png");
			} catch (IOException e) {
				e.printStackTrace();
				splashStream = null;
			}
			// A missing or unreadable asset only skips the splash; SDK initialization below still
			// runs.
			if(splashStream != null){
				Bitmap bm = BitmapFactory.decodeStream(splashStream);
				try {
					splashStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				final ImageView imageView = new ImageView(getActivity());
				imageView.setImageBitmap(bm);
				// The image is layered over the existing content using the window's layout
				// attributes and stretched with FIT_XY.
				getActivity().addContentView(imageView, getActivity().getWindow().getAttributes());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				// The Handler binds to the calling thread's looper; after 3000 ms the view is
				// hidden with GONE but stays in the hierarchy.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						imageView.setVisibility(View.GONE);
					}
				}, 3000);
			}
			VqsManager.getInstance().init(getActivity(), loginListener, payListener);
			VqsManager.getInstance().setLogOutListerner(logOutListener);
			// onSdkReady marks the SDK ready and, if a login was requested earlier, calls doLogin
			// again, which now takes the UI-thread branch.
			onSdkReady();
		}
	}

	// logout
	LogOutListener logOutListener = new LogOutListener() {
		public void LogOut(String s) {
			// Clears cached login, role and pay state and sends the session-reset action before
			// reopening login.
			resetSession();
			doLogin();
		}
	};
	
	// login
	LoginListener loginListener = new LoginListener() {
		@Override
		public void LoginFailure(String s) {
			reportError(PlatformErrors.loginFailed());
		}

		@Override
		public void LoginSuccess(String loginResult, String userID,
				String username, String logintime, String sign) {
			// The four SDK values go to server verification under the keys uid, uname, logintime
			// and sign; loginResult is not passed on.
			Map<String, String> result = new HashMap<String, String>();
			result.put("uid", userID);
			result.put("uname", username);
			result.put("logintime", logintime);
			result.put("sign", sign);
			submitLogin(result);
		}
	};
	
	// pay
	PayListener payListener = new PayListener() {
		@Override
		public void PayFailure(String s) {
			reportPayFailure(PlatformErrors.payFailed());
		}

		@Override
		public void PayCancel(String s) {
			reportPayFailure(PlatformErrors.payCancelled());
		}

		@Override
		public void PaySuccess(String s) {
			reportPaySuccess();
		}
	};

	@Override
	public void doLogin() {
		super.doLogin();
		// loginRequested stays set so onSdkReady can replay this login once initialization
		// finishes.
		loginRequested = true;
		if (!sdkReady) {
			initSdk();
		} else {
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					VqsManager.getInstance().login();
				}
			});
		}
	}
	
	@Override
	public void doAccountSwitch() {
		super.doAccountSwitch();
		// The SDK session is ended first, then local state is cleared and the game is told, then a
		// fresh login starts.
		VqsManager.getInstance().LogOut();
		resetSession();
		doLogin();
	}
	
	@Override
	protected void dispatchPay(OrderInfo order) {
		// The total (price × count) is multiplied by 100 and sent as a string, e.g. 6 × 2 becomes
		// 1200. The order id fills both of the last two arguments.
		VqsManager.getInstance().Pay(payInfo.productPrice*payInfo.productCount*100+"", payInfo.productName, order.orderId, order.orderId);
	}

	@Override
	public void doExit() {
		super.doExit();
		// Exit goes to the game at once, with no SDK call.
		reportExit();
	}
	
	@Override
	protected void onAntiAddictionRejected() {
		// A rejection from doAntiAddictionQuery is passed on as state 1.
		reportAntiAddiction(1);
	}
	
	@Override
	protected void onResume() {
		// Each lifecycle hook calls the SDK first and then the base class's handling.
		VqsManager.getInstance().onResume();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		VqsManager.getInstance().onPause();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		VqsManager.getInstance().onStop();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		VqsManager.getInstance().onDestroy();
		super.onDestroy();
	}

}
