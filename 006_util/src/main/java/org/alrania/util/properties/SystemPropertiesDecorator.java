/*
 * Gives each lookup a JVM system property with the same key priority over the wrapped properties,
 * which are consulted only when that property is absent or unusable. The class-qualified lookups
 * build the key and go through the same path.
 */
package org.alrania.util.properties;

import com.google.common.base.Preconditions;

/**
 * Decorator for {@link ReadOnlyProperties} that returns system properties if they exist.
 * This decorator overrides the wrapped properties with VM options
 * and gives support for default values.
 */
public class SystemPropertiesDecorator implements ReadOnlyProperties {

	private final ReadOnlyProperties wrappee;

	public SystemPropertiesDecorator(final ReadOnlyProperties _wrappee) {
		Preconditions.checkNotNull(_wrappee, "wrappee");
		wrappee = _wrappee;
	}

	@Override
	public boolean getBoolean(final Class<?> cls, final String key, final boolean def) {
		return getBoolean(getClassKey(cls, key), def);
	}

	@Override
	public boolean getBoolean(final String key, final boolean def) {
		// When the system property exists, its value decides alone: Boolean.getBoolean is true
		// only for "true" (case ignored), so -Dk=yes yields false rather than the wrapped value.
		if (System.getProperty(key) != null) {
			return Boolean.getBoolean(key);
		} else {
			return wrappee.getBoolean(key, def);
		}
	}

	@Override
	public int getInt(final Class<?> cls, final String key, final int def) {
		return getInt(getClassKey(cls, key), def);
	}

	@Override
	public int getInt(final String key, final int def) {
		// Integer.getInteger returns null both for an absent property and for text that does not
		// parse, so -Dk=abc falls through to the wrapped properties.
		final Integer val = Integer.getInteger(key);
		if (null != val) return val;
		else return wrappee.getInt(key, def);
	}

	@Override
	public String getString(final Class<?> cls, final String key, final String def) {
		return getString(getClassKey(cls, key), def);
	}

	@Override
	public String getString(final String key, final String def) {
		final String val = System.getProperty(key);
		if (null != val) return val;
		else return wrappee.getString(key, def);
	}

	/**
	 * Uses the same key form as DefaultReadOnlyProperties, so the key "com.x.Foo.size" can be
	 * overridden with -Dcom.x.Foo.size=5.
	 */
	private static String getClassKey(Class<?> cls, String key) {
		return cls.getName() + "." + key;
	}

}
