/*
 * Role-reporting tests: setRoleInfo and the role updates must reach the server as stats events
 * carrying the role fields.
 */
package com.s.plugin.platform.platform;

import static org.junit.Assert.assertEquals;

import com.s.core.plugin.platform.AbstractPlatformPlugin;
import com.seltetro.ssss.game456.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PlatformRoleTest extends GameTestBase {

	@Test
	public void setRoleInfoReportsTheRole() {
		launchAndLogin().setRoleInfo(role());
		Map<String, String> event = awaitEvent("role");
		// The role map's fields arrive under the event's own names; puid is the channel account
		// p1.
		assertEquals("3", event.get("level"));
		assertEquals("1", event.get("isnew"));
		assertEquals("r1", event.get("roleid"));
		assertEquals("hero", event.get("rolename"));
		assertEquals("z1", event.get("psid"));
		assertEquals("zone one", event.get("psname"));
		assertEquals("p1", event.get("puid"));
	}

	@Test
	public void roleUpdatesCarryTheNewValues() {
		AbstractPlatformPlugin plugin = launchAndLogin();
		plugin.setRoleInfo(role());
		plugin.onRoleLevelUpgrade(4);
		plugin.onRoleNameUpdate("hero2");
		// Each update goes out as its own event carrying the new value.
		assertEquals("4", awaitEvent("gamelevelchange").get("rolelevel"));
		assertEquals("hero2", awaitEvent("rolenamechange").get("rolename"));
	}

	@Test
	public void invalidRoleOutsideDebugModeIsToastedAndStillReported() {
		Map<String, String> role = role();
		role.put("roleLevel", "0");
		launchAndLogin().setRoleInfo(role);
		// Level 0 is invalid. Outside debug mode, the expectation is a toast giving the reason,
		// while the role is still reported as given.
		assertEquals("角色信息->角色等级小于或等于0", ShadowToast.getTextOfLatestToast());
		assertEquals("0", awaitEvent("role").get("level"));
	}
}
