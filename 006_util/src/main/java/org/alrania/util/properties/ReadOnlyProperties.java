package org.alrania.util.properties;

/**
 * Typed read access to key/value settings with caller-supplied defaults.
 */
public interface ReadOnlyProperties {

	/**
	 * Gets a string property by key.
	 * @param key key
	 * @param defValue default value
	 * @return string for key if it exists,
	 * otherwise default value
	 */
	String getString(String key, String defValue);

	/**
	 * Gets a string property by class name and key.
	 * The key is automatically prefixed with the class name.
	 * @param cls class to use to prefix the key
	 * @param key key
	 * @param defValue default value
	 * @return string for key if it exists,
	 * otherwise default value
	 */
	String getString(Class<?> cls, String key, String defValue);

	/**
	 * Gets an integer property by key.
	 * @param key key
	 * @param defValue default value
	 * @return integer for key if it exists,
	 * otherwise default value
	 */
	int getInt(String key, int defValue);

	/**
	 * Gets an integer property by class name and key.
	 * The key is automatically prefixed with the class name.
	 * @param cls class to use to prefix the key
	 * @param key key
	 * @param defValue default value
	 * @return integer for key if it exists,
	 * otherwise default value
	 */
	int getInt(Class<?> cls, String key, int defValue);

	/**
	 * Gets a boolean property by key.
	 * @param key key
	 * @param defValue default value
	 * @return true for key if it exists and is true,
	 * false if it exists and is false,
	 * otherwise default value
	 */
	boolean getBoolean(String key, boolean defValue);

	/**
	 * Gets a boolean property by class name and key.
	 * The key is automatically prefixed with the class name.
	 * @param cls class to use to prefix the key
	 * @param key key
	 * @param defValue default value
	 * @return true for key if it exists and is true,
	 * false if it exists and is false,
	 * otherwise default value
	 */
	boolean getBoolean(Class<?> cls, String key, boolean defValue);

}
