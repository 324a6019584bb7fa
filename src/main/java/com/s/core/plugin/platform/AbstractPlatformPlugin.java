/*
 * Defines the platform operations a game calls: login, account switch, pay, exit, anti-addiction
 * query, entering the platform, role updates and hover button settings. Each has a default body
 * that only writes a debug log line with the concrete class name and the call. Subclasses override
 * the operations they support and call super first to keep that log line. The four abstract
 * methods supply the platform name, the SDK version, the current user and whether there is a user
 * entry.
 */
package com.s.core.plugin.platform;

import com.s.core.plugin.AbstractPlugin;
import com.s.core.util.LogUtil;

import java.util.Map;

/**
 * 平台插件抽象类
 * 所以平台插件都应该实现这个类
 */
public abstract class AbstractPlatformPlugin extends AbstractPlugin {
	
	/*-------------------------------------------------------START RULES-------------------------------------------------------*/
	
	/**
	 * 登录
	 */
	public void doLogin() {
		// Every default in this section follows the same pattern: getClass().getName() gives the
		// runtime subclass name, so the log shows which platform implementation received the call.
		LogUtil.d(getClass().getName()+"->doLogin");
	}
	/**
	 * 切换账号
	 */
	public void doAccountSwitch() {
		LogUtil.d(getClass().getName()+"->doAccountSwitch");
	}
	/**
	 * [可选]角色升级
	 */
	public void onRoleLevelUpgrade(int rolelevel) {
		LogUtil.d(getClass().getName()+"->onRoleLevelUpgrade newLevel:"+rolelevel);
	}
	
	/**
	 * [可选]角色改名
	 */
	public void onRoleNameUpdate(String rolename) {
		LogUtil.d(getClass().getName()+"->onRoleNameUpdate newName:"+rolename);
	}
	/**
	 * 支付
	 * @param map 参考支付参数表字段
	 */
	public void doPay(Map<String, String> map) {
		// Only logs; the whole map is printed through toString().
		LogUtil.d(getClass().getName()+"->doPay info:"+map.toString());
	}
	
	/**
	 * 退出
	 */
	public void doExit() {
		LogUtil.d(getClass().getName()+"->doExit");
	}
	
	/**
	 * 防沉迷查询
	 */
	public void doAntiAddictionQuery() {
		LogUtil.d(getClass().getName()+"->doAntiAddictionQuery");
	}
	
	/**
	 * 进入平台
	 */
	public void doEnterPlatform() {
		LogUtil.d(getClass().getName()+"->doEnterPlatform");
	}
	
	/**
	 * [可选]设置角色信息，参考角色信息字段表
	 * @param map 角色信息字段表
	 */
	public void setRoleInfo(Map<String, String> map) {
		LogUtil.d(getClass().getName()+"->setRoleInfo info:"+map.toString());
	}
	
	/**
	 * [可选]设置浮标位置
	 */
	public void setHoverButtonLocation(int location) {
		LogUtil.d(getClass().getName()+"->setHoverButtonLocation location:"+location);
	}
	
	/**
	 * [可选]设置浮标隐藏
	 * @param isHidden true隐藏浮标
	 */
	public void setHoverButtonHidden(Boolean isHidden) {
		// isHidden is a boxed Boolean, so a null value is accepted here and is logged as "null".
		LogUtil.d(getClass().getName()+"->setHoverButtonHidden isHidden:"+isHidden);
	}
	
	/*-------------------------------------------------------END RULES-------------------------------------------------------*/
	
	/**
	 *	获取SDK接入名称
	 */
	public abstract String getPlatformName();
	
	/**
	 *	获取SDK接入版本
	 */
	public abstract String getPlatformSDKVersion();
	
	/**
	 * 登录成功后的用户信息
	 * 如果已退出账号/正在切换账号，则返回null
	 */
	public abstract Map<String, String> getUser();
	
	/**
	 * 是否有用户登录入口
	 * @return 如果有则返回：true
	 */
	public abstract boolean hasPlatformUserEnter();
}
