/*
 * Tests that exceptions and string key-value pairs survive a round trip through a Persistor tree,
 * with an in-memory Persistor standing in for the caller's storage. The first test writes through
 * ExceptionPersistor and reads the result back. The second builds the tree by hand with the keys
 * that restore reads, which pins down the stored layout. The third checks that excluded keys are
 * left out on save.
 */
package org.alrania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrania.collections.StringKeyValuePairs;
import org.alrania.util.exception.ExceptionPersistor;
import org.alrania.util.persist.Persistor;
import org.junit.Test;

public class PersistorsTest {

	/** The caller's storage, kept in memory. */
	private static final class MemoryPersistor implements Persistor {
		/**
		 * Holds both string and integer values; integers are kept as decimal text, so getInteger
		 * parses whatever text sits under the key.
		 */
		final Map<String, String> values = new HashMap<>();
		final Map<String, List<Persistor>> children = new HashMap<>();

		@Override
		public Persistor createChild(String name) {
			MemoryPersistor child = new MemoryPersistor();
			// computeIfAbsent makes the list on first use, so children under one name keep their
			// creation order, as getChildren promises.
			children.computeIfAbsent(name, n -> new ArrayList<>()).add(child);
			return child;
		}

		@Override
		public Iterable<Persistor> getChildren(String name) {
			// An unknown name gets a fresh empty list that is not stored, so callers can iterate
			// without a null check and the name is not created.
			return children.getOrDefault(name, new ArrayList<>());
		}

		@Override
		public void putString(String key, String value) {
			values.put(key, value);
		}

		@Override
		public String getString(String key) {
			return values.get(key);
		}

		@Override
		public void putInteger(String key, int value) {
			values.put(key, String.valueOf(value));
		}

		@Override
		public int getInteger(String key) {
			// A missing key makes Integer.parseInt(null) throw NumberFormatException; no default
			// is returned.
			return Integer.parseInt(values.get(key));
		}
	}

	@Test
	public void aPersistedExceptionIsRestored() {
		IOException original = new IOException("disk full");
		MemoryPersistor persistor = new MemoryPersistor();
		new ExceptionPersistor().persist(original, persistor);
		Exception restored = ExceptionPersistor.restore(persistor);
		assertSame(IOException.class, restored.getClass());
		assertEquals("disk full", restored.getMessage());
		// Only the top frame is compared, which is enough to show the trace was stored and
		// rebuilt.
		assertEquals(original.getStackTrace()[0], restored.getStackTrace()[0]);
	}

	@Test
	public void anExceptionStoredFieldByFieldIsRestored() {
		MemoryPersistor persistor = new MemoryPersistor();
		// The fully qualified class name is stored so that restore can build an exception of that
		// exact type.
		persistor.putString("Class", IllegalStateException.class.getName());
		persistor.putString("Message", "bad state");
		Persistor element = persistor.createChild("StackTraceElement");
		element.putString("Class", "a.B");
		element.putString("Method", "m");
		element.putString("FileName", "B.java");
		element.putInteger("LineNumber", 12);
		Exception restored = ExceptionPersistor.restore(persistor);
		assertSame(IllegalStateException.class, restored.getClass());
		assertEquals("bad state", restored.getMessage());
		assertEquals(new StackTraceElement("a.B", "m", "B.java", 12), restored.getStackTrace()[0]);
	}

	@Test
	public void stringPairsRoundTripExceptTheExcludedKeys() {
		StringKeyValuePairs pairs = new StringKeyValuePairs();
		pairs.put("user", "me");
		// A null value still counts as a key: after the round trip "empty" is present and maps to
		// null.
		pairs.put("empty", null);
		pairs.put("secret", "x");
		MemoryPersistor persistor = new MemoryPersistor();
		// "secret" is in the excluded set, so only "user" and "empty" come back.
		StringKeyValuePairsPersistor.save(pairs, persistor, Set.of("secret"));
		StringKeyValuePairs restored = StringKeyValuePairsPersistor.restoreFrom(persistor);
		assertEquals(Set.of("user", "empty"), restored.getKeys());
		assertEquals("me", restored.get("user"));
		assertNull(restored.get("empty"));
	}
}
