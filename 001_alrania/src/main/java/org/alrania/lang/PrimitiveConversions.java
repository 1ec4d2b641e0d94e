/*
 * Converts between boxed collections and primitive arrays, keeping iteration order; an empty input
 * gives an empty result. In toIntArray and toLongArray, unboxing a null element throws
 * NullPointerException, and toIntegerList always builds a new ArrayList.
 */
package org.alrania.lang;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PrimitiveConversions {

	public static int[] toIntArray(final Collection<Integer> list) {
		final int[] toReturn = new int[list.size()];
		int idx = 0;
		for (final int i : list) {
			toReturn[idx++] = i;
		}
		return toReturn;
	}

	public static List<Integer> toIntegerList(final int... ints) {
		final List<Integer> toReturn = new ArrayList<Integer>();
		for (final int i : ints) {
			toReturn.add(Integer.valueOf(i));
		}

		return toReturn;
	}

	public static long[] toLongArray(final Collection<Long> longs) {
		long[] toReturn = new long[longs.size()];

		int idx = 0;
		for (Long value : longs) {
			toReturn[idx++] = value;
		}

		return toReturn;
	}

	private PrimitiveConversions() {
	}
}
