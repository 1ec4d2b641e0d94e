package org.alrania.system;

/**
 * Represents a key-value storage that returns default value for any query and does not store anything.
 */
public final class EmptyKeyValue<K, V> implements KeyValue<K, V> {

	/**
	 * Each call returns a new instance; none of them stores anything, so get always answers with
	 * defaultValue.
	 */
	public static <O, P> KeyValue<O, P> create() {
		return new EmptyKeyValue<>();
	}
	
	@Override
	public V get(K key, V defaultValue) {
		return defaultValue;
	}

	@Override
	public void set(K key, V value) {
		// do nothing
	}

}
