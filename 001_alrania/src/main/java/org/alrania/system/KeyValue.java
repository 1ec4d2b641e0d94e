package org.alrania.system;

/**
 * A key-value storage.
 */
public interface KeyValue<K, V> {
	
	/**
	 * defaultValue is returned when the key has no stored value.
	 */
	V get(K key, V defaultValue);
	
	void set(K key, V value);
	
}
