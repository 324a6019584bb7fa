// Stand-in for the vqs456 channel SDK (see README): hears the player log out in the channel's own screen.
package com.vqs456.sdk.http;

public interface LogOutListener {
	void LogOut(String s);
}
