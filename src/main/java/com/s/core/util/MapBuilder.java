/*
 * Fluent map builder. build returns the live internal map rather than a copy, so later puts on the
 * builder still change it.
 */
package com.s.core.util;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder<K, V> {

	private final Map<K, V> map;

	public MapBuilder() {
		this(null);
	}

	/**
	 * 从map的副本开始，null则为空
	 */
	public MapBuilder(Map<K, V> from) {
		map = from != null ? new HashMap<K, V>(from) : new HashMap<K, V>();
	}

	public MapBuilder<K, V> put(K key, V value) {
		map.put(key, value);
		return this;
	}

	public Map<K, V> build() {
		return map;
	}
}
