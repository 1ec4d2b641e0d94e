/*
 * Holds a class, an optional suffix and a name; getPreferences reads the class and suffix to pick
 * a preference node.
 */
package org.alrania.util.preference;

public class PreferencesKey {
	
	private final Class<?> m_clazz;
	private final String suffix;
	private final String name;
	
	public PreferencesKey(final Class<?> c) {
		this(c, null, null);
	}
	
	/**
	 * The string given here becomes the name, not the suffix.
	 */
	public PreferencesKey(final Class<?> c, final String s) {
		this(c, null, s);
	}
	
	public PreferencesKey(final Class<?> c, String suffix, String name) {
		this.m_clazz = c;
		this.suffix = suffix;
		this.name = name;
	}
	
	public Class<?> keyClass() {
		return m_clazz;
	}
	
	public String keyName() {
		return name;
	}
	
	public String keySuffix() {
		return suffix;
	}
}
