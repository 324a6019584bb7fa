/*
 * Login-flow tests of the platform plug-in through MainActivity: each launches the game against
 * the test server and reads callbacks from the log.
 */
package com.s.plugin.platform.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.s.core.manager.PluginManager;
import com.s.core.plugin.platform.AbstractPlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.seltetro.ssss.game456.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PlatformLoginTest extends GameTestBase {

	@Test
	public void loginGivesUserThenCertification() {
		AbstractPlatformPlugin plugin = launchAndLogin();
		// Callback 3 carries the user map and must equal getUser's text; certification arrives
		// later as callback 12.
		assertTrue(callback(3).contains("platformUserId=p1"));
		assertEquals(plugin.getUser().toString(), callback(3));
		assertTrue(awaitCallback(12).contains("certified=1"));
	}

	@Test
	public void accountSwitchLogsInTheNewAccount() {
		AbstractPlatformPlugin plugin = launchAndLogin();
		// Clearing the log drops p1's earlier callback 3, so awaitCallback sees only the new
		// login.
		ShadowLog.clear();
		channel.chooseAccount("p2", "player2");
		plugin.doAccountSwitch();
		assertNotNull(callback(5));
		assertTrue(awaitCallback(3).contains("platformUserId=p2"));
	}

	@Test
	public void channelLogoutStartsANewLogin() {
		launchAndLogin();
		ShadowLog.clear();
		channel.chooseAccount("p2", "player2");
		channel.logOutInChannel();
		assertNotNull(callback(5));
		assertTrue(awaitCallback(3).contains("platformUserId=p2"));
	}

	@Test
	public void gameLogoutReports9() {
		launch();
		PluginManager.getInstance().getPlugin(SIPlatformFinal.class).onLogout();
		assertNotNull(callback(9));
	}

	@Test
	public void channelLoginFailureReports4() {
		// A null account makes the channel login fail. The expected result is callback 4 with
		// LOGIN_FAILED's 1001 and no user.
		channel.chooseAccount(null, null);
		AbstractPlatformPlugin plugin = launch();
		assertTrue(awaitCallback(4).contains("code=1001"));
		assertNull(plugin.getUser());
	}

	@Test
	public void tokenTimeoutIsRetriedOnceThenToasted() {
		// Skews the channel's clock 600 s back. The expected outcome is two login requests, a
		// toast mentioning the token, and neither callback 4 nor 3.
		channel.setClockSkew(-600);
		launch();
		await("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("token"));
		assertEquals(2, server.received("login").size());
		assertNull(callback(4));
		assertNull(callback(3));
	}

	@Test
	public void antiAddictionQueryAnswers13() {
		launchAndLogin().doAntiAddictionQuery();
		assertEquals("{result=2}", callback(13));
	}

	@Test
	public void antiAddictionNeedsLoginAndReportsMinors() {
		channel.chooseAccount(null, null);
		AbstractPlatformPlugin plugin = launch();
		// Before any login, the query gives no answer at all.
		plugin.doAntiAddictionQuery();
		assertNull(callback(13));

		server.markMinor("p1");
		// With p1 marked minor, the query after login answers result=1, and a certification stats
		// event carries the logged-in userId as uid.
		channel.chooseAccount("p1", "player1");
		plugin.doLogin();
		awaitCallback(3);
		plugin.doAntiAddictionQuery();
		assertEquals("{result=1}", callback(13));
		Map<String, String> event = awaitEvent("certification");
		assertEquals(plugin.getUser().get("userId"), event.get("uid"));
		assertEquals("1", event.get("is_adult"));
	}
}
