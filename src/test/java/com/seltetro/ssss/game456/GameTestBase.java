/*
 * Base for Robolectric game tests. Before each test it loads the config from the app's assets,
 * starts the local test server on the configured port and resets the channel to player p1. Helpers
 * launch MainActivity and wait for results. Callbacks are read back from MainActivity's log lines,
 * and stats events from the forms the server recorded.
 */
package com.seltetro.ssss.game456;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.s.core.manager.PluginManager;
import com.s.core.plugin.platform.AbstractPlatformPlugin;
import com.s.core.util.ConfigManager;
import com.s.core.util.LogUtil;
import com.s.core.util.ServerUrls;
import com.s.server.StubServer;
import com.vqs456.sdk.VqsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the game as it starts, against the SDK server's stand-in and with the channel's player "p1".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected final VqsManager channel = VqsManager.getInstance();
	protected StubServer server;
	protected ActivityController<MainActivity> controller;

	@Before
	public void startServer() throws Exception {
		// Loaded first because the server's port and game id come from serverUrl and gameId.
		ConfigManager.getInstance().loadConfig(RuntimeEnvironment.getApplication());
		server = StubServer.start(new URL(ServerUrls.getBaseUrl()).getPort(), ConfigManager.getInstance().getAppInfo().gameId);
		// Resets the shared channel singleton so that no login, clock skew or pay outcome carries
		// over from the previous test.
		channel.LogOut();
		channel.chooseAccount("p1", "player1");
		channel.setClockSkew(0);
		channel.setPayOutcome(VqsManager.UNPAID);
	}

	@After
	public void stopServer() {
		// Frees the port for the next test's server.
		server.stop();
	}

	/** Starts MainActivity, which initialises the plug-in and asks it to log in. */
	protected AbstractPlatformPlugin launch() {
		// setup drives create, start and resume; the login answer arrives asynchronously.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return PluginManager.getInstance().getPlugin(AbstractPlatformPlugin.class);
	}

	/** Starts the game and waits for the login's callback 3. */
	protected AbstractPlatformPlugin launchAndLogin() {
		AbstractPlatformPlugin plugin = launch();
		awaitCallback(3);
		return plugin;
	}

	/** The data that MainActivity logged with the latest callback of this action, or null. */
	protected static String callback(int action) {
		String data = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtil.TAG)) {
			// The trailing space keeps action 1 from matching action 12. The +6 skips " data:", so
			// "onCallback action:3 data:{a=b}" yields {a=b}.
			if (item.msg.startsWith("onCallback action:" + action + " ")) data = item.msg.substring(item.msg.indexOf(" data:") + 6);
		}
		return data;
	}

	protected static String awaitCallback(final int action) {
		await("callback " + action, () -> callback(action) != null);
		return callback(action);
	}

	/** The params of the latest stats event of this name that reached the server. */
	protected Map<String, String> awaitEvent(final String event) {
		final Map<String, String> found = new HashMap<String, String>();
		await("event " + event, () -> {
			for (Map<String, String> form : server.received("stats")) {
				// putAll over all matching forms lets later forms overwrite earlier ones, so each
				// key holds its latest value.
				if (event.equals(form.get("event"))) found.putAll(form);
			}
			return !found.isEmpty();
		});
		return found;
	}

	/** Runs the UI thread's due work until the condition holds; fails after 10 s. */
	protected static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs posted UI work, such as server answers sent through runOnUiThread, before each
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				// Gives the background request threads time to finish between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static Map<String, String> map(String... keysAndValues) {
		Map<String, String> map = new HashMap<String, String>();
		// Reads the arguments in pairs, so an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	protected static Map<String, String> role() {
		return map("roleId", "r1", "roleName", "hero", "roleLevel", "3", "vipLevel", "0", "zoneId", "z1", "zoneName", "zone one",
				"coinBalance", "10", "isNewRole", "1");
	}
}
