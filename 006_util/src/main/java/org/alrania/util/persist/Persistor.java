package org.alrania.util.persist;

/**
 * A node of a persistent tree: named values, and children stored under a name. The caller
 * supplies the storage behind it.
 */
public interface Persistor {

	/**
	 * Adds a new child under the given name; several children may share a name.
	 */
	Persistor createChild(String name);

	/**
	 * @return the children under the given name, in the order they were created
	 */
	Iterable<Persistor> getChildren(String name);

	void putString(String key, String value);

	/**
	 * @return the value stored under the key, or null when there is none
	 */
	String getString(String key);

	void putInteger(String key, int value);

	/**
	 * Pairs with putInteger under the same key; the interface itself sets no result for a key that
	 * was never put.
	 */
	int getInteger(String key);
}
