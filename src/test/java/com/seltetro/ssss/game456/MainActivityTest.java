/*
 * Activity-level tests of startup, back press and destroy, checked through logged callbacks,
 * channel state and stats events.
 */
package com.seltetro.ssss.game456;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.s.core.plugin.platform.AbstractPlatformPlugin;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainActivityTest extends GameTestBase {

	@Test
	public void startInitialisesShowsSplashAndLogsIn() {
		launch();
		// Callback 1 is expected as soon as setup returns. The init event carries no uid because
		// no one is logged in yet.
		assertNotNull("ready", callback(1));
		assertTrue(channel.isInitialised());
		Map<String, String> init = awaitEvent("init");
		assertNull(init.get("uid"));

		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// The splash is the last child of the content view and must be hidden after 3 s of looper
		// time.
		View splash = content.getChildAt(content.getChildCount() - 1);
		assertTrue(splash instanceof ImageView);
		assertEquals(View.VISIBLE, splash.getVisibility());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.GONE, splash.getVisibility());

		assertTrue(awaitCallback(3).contains("platformUserId=p1"));
	}

	@Test
	public void backExitsTheGame() {
		launch();
		controller.get().onBackPressed();
		assertNotNull(callback(10));
		// Back goes through the plug-in's exit, whose callback 10 makes MainActivity finish.
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void destroyReleasesChannelAndPlugin() {
		AbstractPlatformPlugin plugin = launchAndLogin();
		// Destroy reaches the plug-in through the lifecycle callbacks, which must shut the channel
		// down and clear the user.
		controller.pause().stop().destroy();
		assertFalse(channel.isInitialised());
		assertNull(plugin.getUser());
	}
}
