/*
 * Implements the shared flow for platform SDK adapters. init loads the config, builds the pay URL
 * and calls the subclass's initSdk, and a subclass passes SDK login data to submitLogin, whose
 * verification reply fills loginVerify and userInfo. setRoleInfo and doPay check game input and
 * cache it in roleInfo and payInfo. doPay fills in missing product fields and asks the server for
 * an order, and onPayOrder passes that order to the subclass's dispatchPay. Results go back to the
 * game as numbered actions through the plugin registered for SIPlatformFinal, and many steps are
 * also sent to StatsReporter with the current role and user attached.
 */
package com.s.plugin.platform.platform;

import android.app.Activity;

import com.s.core.manager.PluginManager;
import com.s.core.model.AppInfo;
import com.s.core.model.CertificationInfo;
import com.s.core.model.ErrorInfo;
import com.s.core.plugin.platform.AbstractPlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.stats.StatsReporter;
import com.s.core.util.ConfigManager;
import com.s.core.util.MapBuilder;
import com.s.core.util.ServerUrls;
import com.s.core.util.UiUtil;
import com.s.plugin.platform.model.LoginVerifyResult;
import com.s.plugin.platform.model.OrderInfo;
import com.s.plugin.platform.model.PayInfo;
import com.s.plugin.platform.model.PlatformErrors;
import com.s.plugin.platform.model.RoleInfo;
import com.s.plugin.platform.model.UserInfo;
import com.s.plugin.platform.request.LoginCallback;
import com.s.plugin.platform.request.LoginVerifyRequest;
import com.s.plugin.platform.request.PayCallback;
import com.s.plugin.platform.request.PayOrderRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *	平台Sdk抽象接口，所有平台的SDK接入类都必须实现这个接口
 */
public abstract class AbstractPlatformSdk extends AbstractPlatformPlugin implements SIPlatformFinal, LoginCallback, PayCallback {
	
	/**
	 * Holds the login verification reply; its antiAddiction flag drives doAntiAddictionQuery, and
	 * it is null before login succeeds and after clearState.
	 */
	protected LoginVerifyResult loginVerify;
	protected UserInfo userInfo;
	protected RoleInfo roleInfo;
	protected PayInfo payInfo;
	/**
	 * sdkReady is set only by onSdkReady; loginRequested records a doLogin so that onSdkReady can
	 * repeat it.
	 */
	protected boolean sdkReady, loginRequested;
	@Override
	public void init(Activity presenterActivity) {
		super.init(presenterActivity);
		configJson = ConfigManager.getInstance().loadConfig(getActivity());
		// The URL joins the base server URL, the gameId, /pay/ and the platform name, so
		// getPlatformName must already return its value here.
		payUrl = ServerUrls.getBaseUrl()
                + getAppInfo().gameId
                + "/pay/" + getPlatformName();
		if(ConfigManager.getInstance().isDebugMode()) UiUtil.showToast(getActivity(), "现在正在使用调试模式");
		// initSdk runs before the init event is reported, so a subclass that calls onSdkReady
		// inside initSdk sends its ready action first.
		initSdk();
		reportEvent("init", null);
	}
	
	protected abstract void initSdk();
	
	// 服务器地址
	protected String payUrl;
	
	/**
	 * 上报角色信息
	 */
	@Override
	public void setRoleInfo(Map<String, String> roleInfo) {
		super.setRoleInfo(roleInfo);
		// The role is cached before the checks, so invalid data still replaces the previous role.
		this.roleInfo = new RoleInfo(roleInfo);
		String error = null;
		// 正确性校验
		if(getUser() == null) error = "还未登录成功?";
		if (roleInfo == null || this.roleInfo == null) error = "角色信息为空";
		if (this.roleInfo.roleId == null || this.roleInfo.roleId.length() <= 0) error = "角色信息->角色ID为空";
		if (this.roleInfo.roleName == null || this.roleInfo.roleName.length() <= 0) error = "角色信息->角色名为空";
		if (this.roleInfo.roleLevel <= 0) error = "角色信息->角色等级小于或等于0";
		if (this.roleInfo.vipLevel < 0	) error = "角色信息->角色VIP等级小于0";
		if (this.roleInfo.zoneId == null || this.roleInfo.zoneId.length() <= 0) error = "角色信息->区服ID为空";
		if (this.roleInfo.zoneName == null || this.roleInfo.zoneName.length() <= 0) error = "角色信息->区服名为空";
		if (0f > this.roleInfo.coinBalance) error = "角色信息->用户游戏币余额不能小于0";
		if (roleInfo.get("isNewRole") == null) {
			error = "角色信息->是否新角色为空";
		} else {
			// An isNewRole that is not an integer string makes parseInt throw
			// NumberFormatException out of this method; an integer other than 0 or 1, such as 2,
			// sets the error.
			int isNew = Integer.parseInt(roleInfo.get("isNewRole"));
			if (0 != isNew && 1 != isNew) error = "角色信息->是否新角色只能传0或1";
		}
		if (error != null) {
			// In debug mode a failed check throws; otherwise a toast is shown and the role event
			// below is still reported.
			if(debugMode) throw new RuntimeException(error);
			UiUtil.showToast(getActivity(), error);
		}
		
		Map<String, String> eventData = new HashMap<String, String>();
		if (this.roleInfo != null){
			eventData.put("level", this.roleInfo.roleLevel + "");
			eventData.put("isnew", this.roleInfo.isNewRole ? "1" : "0");
		}
		reportEvent("role", eventData);
	}

	@Override
	public void onRoleLevelUpgrade(int newLevel) {
		super.onRoleLevelUpgrade(newLevel);
		// Keeps the cached role current so later events and pay parameters carry the new level;
		// with no role set, only the event is sent.
		if (this.roleInfo != null) {
			this.roleInfo.roleLevel = newLevel;
		}
		reportEvent("gamelevelchange", null);
	}
	
	@Override
	public void onRoleNameUpdate(String newName) {
		super.onRoleNameUpdate(newName);
		if (this.roleInfo != null) {
			this.roleInfo.roleName = newName;
		}
		reportEvent("rolenamechange", null);
	}
	
	@Override
	public boolean hasPlatformUserEnter() {
		return false;
	}
	
	// json
	protected JSONObject configJson;
	// 浮标位置
	protected int hoverButtonLocation = 1;
	// 登录验证token超时是否已提示
	private boolean tokenTimeoutWarned;
	// splash
	protected boolean splashShown;
	/**
	 * 当前是否处于调试模式
	 */
	protected final boolean debugMode = ConfigManager.getInstance().isDebugMode();
	
	@Override
	protected void release(){
		super.release();
		// 清理json对象
		configJson = null;
		
		// clearState also drops login, role and pay data, so a new login is needed after release.
		clearState();
	}
		
	@Override
	public final void setHoverButtonLocation(int location) {
		super.setHoverButtonLocation(location);
		// The location is only stored; being final, this override cannot be replaced by
		// subclasses.
		hoverButtonLocation = location;
	}
	
	protected final void submitLogin(Map<String, String> data){
		// This object is passed as the callback for the verification reply.
		new LoginVerifyRequest(getActivity(), data, this);
	}
	
	@Override
	public void onLoginSuccess(LoginVerifyResult verify) {
		loginVerify = verify;
		userInfo = verify.user;
		// Action 3 carries the verified user's map to the game; from here getUser returns a
		// non-null map.
		callback(3, userInfo.toMap());
	}
	
	@Override
	public final void onLoginError(ErrorInfo error) {
		// Code 30000 first retries login silently; a second 30000 before clearState shows a toast
		// instead. Any other code goes to the game as action 4.
		switch(error.code) {
		// 登录验证token超时
		case 30000:
			if (tokenTimeoutWarned){
				UiUtil.showToast(getActivity(), "登录验证token超时，请检查网络连接或重启游戏");	
			} else {
				doLogin();
				tokenTimeoutWarned = true;
			}
			break;
		default:
			callback(4, error != null ? error.toMap() : null);
			break;
		}
	}

	@Override
	public void onInfoCallback(CertificationInfo info) {
		// Certification info goes on as action 12, with null data when info is null.
		callback(12, info != null ? info.toMap() : null);
	}
	
	@Override
	public final void onLogout() {
		reportLogout();
	}

	/**
	 * 游戏执行支付动作
	 */
	@Override
	public final void doPay(Map<String, String> info) {
		super.doPay(info);
		// As in setRoleInfo, the new payment replaces the cached one before the checks run.
		payInfo = new PayInfo(info);

		// 正确性校验
		String error = null;
		// Later checks overwrite earlier ones, so the last failing check decides the message; any
		// failure is reported as a pay failure and no order is requested.
		if (info == null) error = "支付信息为空";
		if (getUser() == null) error = "未登录状态不能支付";
		if (0f >= payInfo.productPrice) error = "支付信息中productPrice必须大于0";
		if (payInfo.productCount <= 0) error = "支付信息中productCount必须大于0";
		if (payInfo.coinRate <= 0) error = "支付信息中coinRate必须大于0";
		if (roleInfo == null) error = "角色信息为空，未调用setRoleInfo?";
		if (error != null) {
			reportPayFailure(PlatformErrors.fromMessage(error));
			return;
		}
		
		// 产品ID
		String skuId = payInfo.productId;
		// A missing productId is built from gameId, payType and the total, price times count; e.g.
		// price 6 and count 2 put a total of 12 after the gameId and payType.
		if (skuId == null || skuId.length() <= 0) skuId = getAppInfo().gameId + "_" + payInfo.payType + "_" + (payInfo.productPrice * payInfo.productCount);
		payInfo.productId = skuId;
		// 产品名称
		String skuName = payInfo.productName;
		if (skuName == null || skuName.length() <= 0) {
			// For payType 0 the name is the coin amount, total times coinRate, followed by
			// coinName, e.g. 6 × 2 × 10 gives 120. Types 1 to 5 name a card by its total and
			// replace coinName with the card label. Any other type leaves the name as given.
			switch (payInfo.payType) {
			case 0:
				skuName = payInfo.productPrice * payInfo.productCount * payInfo.coinRate + payInfo.coinName;
				break;
				
			case 1:
				skuName = payInfo.productPrice * payInfo.productCount + "元月卡";
				payInfo.coinName = "月卡";
				break;
			
			case 2:
				skuName = payInfo.productPrice * payInfo.productCount + "元周卡";
				payInfo.coinName = "周卡";
				break;
				
			case 3:
				skuName = payInfo.productPrice * payInfo.productCount + "元季卡";
				payInfo.coinName = "季卡";
				break;
				
			case 4:
				skuName = payInfo.productPrice * payInfo.productCount + "元年卡";
				payInfo.coinName = "年卡";
				break;
				
			case 5:
				skuName = payInfo.productPrice * payInfo.productCount + "元终身卡";
				payInfo.coinName = "终身卡";
				break;
			}
		}
		payInfo.productName = skuName;
		// 产品描述
		String skuDesc = payInfo.productDesc;
		// The default description puts a purchase prefix before the product name set just above.
		if (skuDesc == null || skuDesc.length() <= 0) skuDesc = "购买" + payInfo.productName;
		payInfo.productDesc = skuDesc;
		
		// to server pay
		// The server answers through onPayOrder or onPayError.
		new PayOrderRequest(getActivity(), buildPayParams(), this);
	}
	
	protected Map<String, String> buildPayParams() {
		MapBuilder<String, String> result = new MapBuilder<String, String>();
		if (userInfo != null){
			result.put("uid", userInfo.userId);
		}
		// A zone id set on the payment takes the place of the role's zone id, but psname always
		// comes from the role.
		if (roleInfo != null) {
			// 充值制定区服，用指定区服，否则用默认区服
			String zoneId = payInfo.zoneId;
			if(zoneId == null || zoneId.length() <= 0)
				zoneId = roleInfo.zoneId;
			
			result.put("roleid", roleInfo.roleId);
			result.put("rolename", roleInfo.roleName);
			result.put("level", roleInfo.roleLevel + "");
			result.put("psid", zoneId);
			result.put("psname", roleInfo.zoneName);
		}
		if (payInfo != null){
			// amount is the plain total, price times count, with no scaling.
			result.put("amount", (payInfo.productPrice * payInfo.productCount) + "");
			result.put("extinfo", payInfo.extInfo);
			result.put("paytype", payInfo.payType + "");
		}
		return result.build();
	}
	
	@Override
	public final void onPayOrder(OrderInfo orderInfo) {
		// When the server asks for a message, it is shown in an alert and the order is not
		// dispatched.
		if (orderInfo.showMessage) {
			UiUtil.showAlert(getActivity(), orderInfo.message);
		} else {			
			dispatchPay(orderInfo);
		}
	}
	
	protected abstract void dispatchPay(OrderInfo order);
	
	@Override
	public void onPayError(ErrorInfo error) {
		reportPayFailure(error);
	}
	
	/*-------------------------------平台回调----------------------------------*/
	/**
	 * 回调错误上报
	 */
	protected final void reportError(ErrorInfo error) {
		callback(4, error != null ? error.toMap() : null);
	}
	
	/**
	 * 退出账号
	 */
	protected final void resetSession() {
		// Clears cached session data first, then sends action 5 with no data.
		clearState();
		callback(5, null);
	}
	
	/**
	 * 上报支付成功
	 */
	protected final void reportPaySuccess() {
		callback(7, null);
	}

	/**
	 * 上报支付失败
	 */
	protected final void reportPayFailure(ErrorInfo error) {
		callback(8, error != null ? error.toMap() : null);
	}
	/**
	 * 上报退出
	 */
	protected final void reportLogout() {
		callback(9, null);
	}
	
	/**
	 * 退出游戏
	 */
	protected final void reportExit(){
		callback(10, null);
	}
	
	/**
	 *  SDK初始化完成
	 */
	protected final void onSdkReady() {
		sdkReady = true;
		callback(1, null);
		// Replays a doLogin that arrived before the SDK was ready.
		if(loginRequested) doLogin();
	}
	
	/**
	 * 防沉迷验证
	 */
	@Override
	public final void doAntiAddictionQuery() {
		// Does nothing until login verification has succeeded.
		if (loginVerify == null) return;
		
		// A flag of 1 leaves the decision to the subclass; any other value reports state 2.
		if (1 == loginVerify.antiAddiction) {
			onAntiAddictionRejected();
		} else {			
			reportAntiAddiction(2);
		}
	}
	
	protected abstract void onAntiAddictionRejected();
	
	protected final void reportAntiAddiction(int state) {
		// The certification event is sent only when a user is known and the flag is 1; action 13
		// with the state is sent every time.
		if(userInfo != null && loginVerify != null && 1 == loginVerify.antiAddiction){			
			Map<String, String> eventData = new HashMap<String, String>();
			eventData.put("uid", userInfo.userId);
			eventData.put("is_adult", state + "");
			reportEvent("certification", eventData);
		}
		
		Map<String, String> result = new HashMap<String, String>();
		result.put("result", state + "");
		callback(13, result);
	}
	
	/*-------------------------------上报接口----------------------------------*/
	/**
	 * 上报接口
	 */
	private void reportEvent(String event, Map<String, String> data) {
		// Role fields, then user fields, are added to the caller's data; with neither cached, only
		// that data is sent.
		MapBuilder<String, String> params = new MapBuilder<String, String>(data);
		if (roleInfo != null){
			params.put("roleid", roleInfo.roleId);
			params.put("rolename", roleInfo.roleName);
			params.put("psid", roleInfo.zoneId);
			params.put("psname", roleInfo.zoneName);
			params.put("rolelevel", roleInfo.roleLevel + "");
		}
		
		if (userInfo != null) {
			params.put("uid", userInfo.userId);
			params.put("puid", userInfo.platformUserId);
		}
		
		StatsReporter.report(getActivity(), event, params.build());
	}
	
	/**
	 * 获取应用信息
	 */
	protected final AppInfo getAppInfo() {
		return ConfigManager.getInstance().getAppInfo();
	}
	
	/**
	 * 获取用户信息
	 */
	@Override
	public final Map<String, String> getUser(){
		// Builds a map from userInfo on each call; setRoleInfo and doPay treat a null result as
		// not logged in.
		return userInfo != null ? userInfo.toMap() : null;
	}
	
	/**
	 * Resetting tokenTimeoutWarned lets the next token timeout retry login once more.
	 */
	protected void clearState(){
		loginVerify = null;
		userInfo = null;
		roleInfo = null;
		payInfo = null;
		tokenTimeoutWarned = false;
	}
	
	private void callback(int action, Map<String, String> data) {
		// Looks up the plugin registered for SIPlatformFinal on each call and passes the action
		// code and data to its _callback.
		PluginManager.getInstance().getPlugin(SIPlatformFinal.class)._callback(action, data);
	}
}
