package org.alrania.util;

import java.util.Set;

import org.alrania.collections.StringKeyValuePairs;
import org.alrania.util.persist.Persistor;

/**
 * Tool for persisting and restoring string key value pairs using the 
 * {@link Persistor} interface. 
 */
public final class StringKeyValuePairsPersistor
{
	/**
	 * Persists the specified string key value pairs.
	 */
	public static void save(StringKeyValuePairs pairs, Persistor persistor)
	{
		save(pairs, persistor, null);
	}
	
	/**
	 * Persists the specified string key value pairs except for the keys
	 * in the specified set.
	 */
	public static void save(
		StringKeyValuePairs		pairs,
		Persistor				persistor,
		Set<String>				exceptions)
	{
		for (String key : pairs.getKeys()) {
			// A null exceptions set means every key is saved.
			if(exceptions != null && exceptions.contains(key)) { continue; }
			Persistor pp = persistor.createChild(ITEM);
			pp.putString(KEY, key);
			String value = pairs.get(key);
			// A null value leaves the item with only a key entry.
			if (value != null) {
				pp.putString(VALUE, value);
			}
		}
	}

	/**
	 * Restores string key value pairs from the specified persistor.
	 */
	public static StringKeyValuePairs restoreFrom(Persistor persistor)
	{
		StringKeyValuePairs pairs = new StringKeyValuePairs();
		// Pairs are put in the order the persistor returns the Item children.
		for (Persistor p : persistor.getChildren(ITEM)) {
			pairs.put(p.getString(KEY), p.getString(VALUE));
		}
		return pairs;
	}

	//------------------------------------------------------------------
	//----------------------------- PRIVATE ----------------------------
	//------------------------------------------------------------------

	private StringKeyValuePairsPersistor() {}

	/**
	 * These names form the stored layout. Renaming them stops previously saved data from being
	 * read back.
	 */
	private static final String ITEM = "Item";
	private static final String KEY = "key";
	private static final String VALUE = "value";
}
