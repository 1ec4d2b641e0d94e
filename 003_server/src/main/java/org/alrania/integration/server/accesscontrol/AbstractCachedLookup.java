package org.alrania.integration.server.accesscontrol;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * This abstract class implements the common parts of the cached lookups. 
 * The cache is thread-safe in the sense that only single thread at a time may update it.
 * <p>
 * Note that this implementation does not cache <code>null</code> values. 
 * On every lookup for which the produced value is <code>null</code> the method
 * {@link #produceNewValue(Object)} will be called again. If this behavior is undesired,
 * the subclasses should handle <code>null</code>s by themselves.
 *
 *
 * @param <K> key type
 * @param <V> value type
 */
abstract class AbstractCachedLookup<K,V> {
	
	private final Object lock;
	private final Map<K,V> cache;

	protected AbstractCachedLookup() {
		this.lock = new Object();
		this.cache = Maps.newHashMap();
	}
	
	/**
	 * A null produced value is stored as null, so it is looked up and produced again on every
	 * call.
	 */
	protected final V lookup(K key) {
		synchronized (lock) {
			V result = cache.get(key);
			if (result == null) {
				// The lock is held during production, so a slow backing lookup blocks all other
				// lookups on this cache.
				result = produceNewValue(key);
				cache.put(key, result);
			}
			return result;
		}
	}
	
	/**
	 * Clears the cache.
	 */
	public void reset() {
		synchronized (lock) {
			cache.clear();
		}
	}
	
	// Called while the cache lock is held.
	protected abstract V produceNewValue(K key);
}
