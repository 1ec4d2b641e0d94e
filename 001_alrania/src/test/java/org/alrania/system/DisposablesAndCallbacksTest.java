/*
 * Exercises small system helpers: DisposableCollection disposal order, the no-op EmptyKeyValue,
 * Pair equality, StringKeyValuePairs defaults, and how callback results spread to several targets.
 * The callback test records each call in a list so that both the count and the order can be
 * checked.
 */
package org.alrania.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alrania.collections.Pair;
import org.alrania.collections.StringKeyValuePairs;
import org.alrania.system.callback.Acceptor;
import org.alrania.system.callback.CallbackResult;
import org.alrania.system.callback.CallbackResultAdapter;
import org.alrania.system.callback.CallbackResultWrapper;
import org.alrania.system.callback.CompositeCallbackResult;
import org.alrania.system.callback.NoReceiver;
import org.junit.Test;

public class DisposablesAndCallbacksTest {

	@Test
	public void disposableCollectionDisposesInOrder() {
		final List<String> disposed = new ArrayList<>();
		// The constructor's disposable comes first and the added list follows, so dispose runs a,
		// then b, then c.
		DisposableCollection all = new DisposableCollection(() -> disposed.add("a"));
		all.add(Arrays.<Disposable> asList(() -> disposed.add("b"), () -> disposed.add("c")));
		all.dispose();
		assertEquals(Arrays.asList("a", "b", "c"), disposed);
	}

	@Test
	public void keyValuesAndPairs() {
		KeyValue<String, Integer> empty = EmptyKeyValue.create();
		// EmptyKeyValue discards the set, so get returns the default 7.
		empty.set("k", 1);
		assertEquals(Integer.valueOf(7), empty.get("k", 7));

		assertEquals(Pair.newPair("a", 1), Pair.newPair("a", 1));
		assertEquals(Pair.newPair("a", 1).hashCode(), Pair.newPair("a", 1).hashCode());
		assertFalse(Pair.newPair("a", 1).equals(Pair.newPair("a", 2)));
		assertEquals(Pair.newPair(null, null), Pair.newPair(null, null));

		StringKeyValuePairs pairs = new StringKeyValuePairs();
		// A null value still registers its key, as getKeys shows below.
		pairs.put("none", null);
		pairs.putBoolean("flag", true);
		assertNull(pairs.get("missing"));
		assertTrue(pairs.getKeys().contains("none"));
		assertTrue(pairs.getBoolean("flag", false));
		// The stored null counts as missing, so the default true is returned.
		assertTrue(pairs.getBoolean("none", true));
	}

	@Test
	public void callbacksAreRelayedToEveryTarget() {
		final List<String> calls = new ArrayList<>();
		CallbackResult recorder = new CallbackResultAdapter() {
			@Override
			public void failed(Object result) {
				calls.add("failed " + result);
			}
		};
		// The null target is skipped, while the wrapper forwards to the same recorder, so one
		// failed call is recorded twice.
		CallbackResult composite = new CompositeCallbackResult(recorder, null, new CallbackResultWrapper(recorder));
		composite.failed("x");
		// The adapter's succeeded does nothing, so no entry is added.
		composite.succeeded("ignored by the adapter");
		// A wrapper around null ignores the call rather than throwing.
		new CallbackResultWrapper(null).cancelled("nothing to call");
		assertEquals(Arrays.asList("failed x", "failed x"), calls);

		NoReceiver.<String> create().handle("dropped");
		Acceptor<String> nonEmpty = s -> !s.isEmpty();
		assertFalse(nonEmpty.accept(""));
	}
}
