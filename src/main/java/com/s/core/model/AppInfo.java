/*
 * Immutable holder for the game id read from the SDK config.
 */
package com.s.core.model;

/**
 * 应用信息
 */
public final class AppInfo {
	public final String gameId;

	public AppInfo(String gameId) {
		this.gameId = gameId;
	}
}
