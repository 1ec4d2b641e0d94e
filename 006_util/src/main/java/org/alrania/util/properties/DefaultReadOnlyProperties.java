/*
 * Loads a properties set once, in the constructor, from a classpath resource or a file, and then
 * answers typed lookups from it. The stream is closed whether or not loading succeeds, and a
 * loading failure propagates out of the constructor. The class-qualified lookups prefix the key
 * with the class name and delegate to the plain ones.
 */
package org.alrania.util.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.alrania.io.KongaIoUtils;

final class DefaultReadOnlyProperties implements ReadOnlyProperties {

	private final Properties properties = new Properties();
	/**
	 * Becomes true only after load returns without throwing.
	 */
	private boolean loaded;

	public DefaultReadOnlyProperties(String resourcePath) throws IOException {
		InputStream stream = null;
		try {
			// A relative resource path is resolved against this class's package, while one
			// starting with "/" is taken from the classpath root.
			stream = DefaultReadOnlyProperties.class.getResourceAsStream(resourcePath);
			properties.load(stream);
			loaded = true;
		} finally {
			KongaIoUtils.close(stream);
		}
	}

	public DefaultReadOnlyProperties(File file) throws IOException {
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
			properties.load(stream);
			loaded = true;
		} finally {
			KongaIoUtils.close(stream);
		}
	}

	/**
	 * True if the properties were successfully loaded.
	 */
	public final boolean wasLoadedSuccessfully() {
		return loaded;
	}

	@Override
	public final String getString(String key, String def) {
		return properties.containsKey(key) ? properties.getProperty(key) : def;
	}

	@Override
	public final String getString(Class<?> cls, String key, String def) {
		return getString(getClassKey(cls, key), def);
	}

	@Override
	public final int getInt(String key, int def) {
		// Integer.parseInt is not guarded, so present text that is not an integer, such as "abc",
		// throws NumberFormatException to the caller instead of returning def.
		if (properties.containsKey(key)) return Integer.parseInt(properties.getProperty(key));
		else return def;
	}

	@Override
	public final int getInt(Class<?> cls, String key, int def) {
		return getInt(getClassKey(cls, key), def);
	}

	@Override
	public final boolean getBoolean(String key, boolean def) {
		// Any present value other than "true" (case ignored) reads as false; for example, "TRUE"
		// is true and "yes" is false.
		if (properties.containsKey(key)) return "true".equalsIgnoreCase(properties.getProperty(key));
		else return def;
	}

	@Override
	public final boolean getBoolean(Class<?> cls, String key, boolean def) {
		return getBoolean(getClassKey(cls, key), def);
	}

	/**
	 * Example: class com.x.Foo and key "size" give "com.x.Foo.size".
	 */
	private static String getClassKey(Class<?> cls, String key) {
		return cls.getName() + "." + key;
	}

}
