/*
 * Payment tests: orders go to the test server, and the channel's last pay call is read back to
 * check the amounts and names passed to it.
 */
package com.s.plugin.platform.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.s.core.plugin.platform.AbstractPlatformPlugin;
import com.s.core.util.ConfigManager;
import com.seltetro.ssss.game456.GameTestBase;
import com.vqs456.sdk.VqsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

public class PlatformPayTest extends GameTestBase {

	private static Map<String, String> pay() {
		// Price 6 × count 2 = 12 is the expected order amount. The channel expects 1200 (100 ×
		// 12), and coin rate 10 gives 120 coins.
		return map("productPrice", "6", "productCount", "2", "coinRate", "10", "productName", "120 gems");
	}

	private AbstractPlatformPlugin launchWithRole() {
		AbstractPlatformPlugin plugin = launchAndLogin();
		plugin.setRoleInfo(role());
		return plugin;
	}

	@Test
	public void payOrdersThenTheChannelPays() {
		AbstractPlatformPlugin plugin = launchWithRole();
		plugin.doPay(pay());
		awaitCallback(8);
		String[] paid = channel.getLastPay();
		assertEquals("1200", paid[0]);
		assertEquals("120 gems", paid[1]);
		assertFalse(paid[2].isEmpty());
		// Fields 2 and 3 of the channel's pay call must hold the same non-empty value.
		assertEquals(paid[2], paid[3]);
		assertEquals("12", server.received("order").get(0).get("amount"));

		// With the channel reporting a completed payment, the result is callback 7 instead of 8.
		channel.setPayOutcome(VqsManager.PAID);
		plugin.doPay(pay());
		awaitCallback(7);
	}

	@Test
	public void payChecksReport8WithoutAnOrder() {
		channel.chooseAccount(null, null);
		AbstractPlatformPlugin plugin = launch();
		plugin.doPay(pay());
		// Checks run in order: role first, then login, then each of the three numbers. None of
		// these cases may reach the server.
		assertTrue(callback(8).contains("角色信息为空，未调用setRoleInfo?"));
		plugin.setRoleInfo(role());
		plugin.doPay(pay());
		assertTrue(callback(8).contains("未登录状态不能支付"));
		for (String field : new String[] { "productPrice", "productCount", "coinRate" }) {
			Map<String, String> info = pay();
			info.put(field, "0");
			plugin.doPay(info);
			assertTrue(callback(8).contains(field + "必须大于0"));
		}
		assertTrue(server.received("order").isEmpty());
	}

	@Test
	public void skuIdAndNameAreBuiltWhenNotGiven() {
		AbstractPlatformSdk sdk = (AbstractPlatformSdk) launchWithRole();
		sdk.doPay(map("productPrice", "6", "productCount", "2", "coinRate", "10", "coinName", "钻石"));
		awaitCallback(8);
		// Without a productId, one is built from the game id and _0_12, and the name from 120
		// coins plus coinName.
		assertEquals(ConfigManager.getInstance().getAppInfo().gameId + "_0_12", sdk.payInfo.productId);
		assertEquals("120钻石", channel.getLastPay()[1]);

		ShadowLog.clear();
		sdk.doPay(map("productPrice", "30", "productCount", "1", "coinRate", "10", "payType", "1"));
		awaitCallback(8);
		// With payType 1, the expected name is 30元月卡 and coinName is set to 月卡.
		assertEquals("30元月卡", channel.getLastPay()[1]);
		assertEquals("月卡", sdk.payInfo.coinName);
	}

	@Test
	public void serverMessageIsShownInsteadOfPaying() {
		server.markMinor("p1");
		launchWithRole().doPay(pay());
		await("alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// A minor's order is answered with a message, which is shown in an alert instead of
		// paying, and callback 8 does not come.
		assertEquals("未成年人不能充值", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(callback(8));
	}

	@Test
	public void orderErrorReports8() {
		AbstractPlatformPlugin plugin = launchWithRole();
		String[] lastPay = channel.getLastPay();
		server.stop();
		plugin.doPay(pay());
		assertTrue(awaitCallback(8).contains("code=1002"));
		// Stopping the server makes the post fail, so PAY_FAILED 1002 is reported and the channel
		// is never asked to pay.
		assertSame(lastPay, channel.getLastPay());
	}
}
