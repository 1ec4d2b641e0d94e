package org.alrania.collections;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * String values stored under string keys, in insertion order; a value may be null.
 */
public final class StringKeyValuePairs {
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public Set<String> getKeys() {
		// The live key view of the map, in insertion order, including keys stored with a null
		// value.
		return values.keySet();
	}

	/**
	 * Returns null when the key is absent.
	 */
	public String get(String key) {
		return values.get(key);
	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	/**
	 * Returns defaultValue when the key is absent or has no value.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		String value = values.get(key);
		// A key stored with a null value also gives the default. Any text other than "true" in any
		// case reads as false, so "yes" gives false.
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	public void putBoolean(String key, boolean value) {
		values.put(key, String.valueOf(value));
	}
}
