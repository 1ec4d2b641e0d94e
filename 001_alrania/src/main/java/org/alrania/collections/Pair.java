/*
 * Holds two values as one immutable value whose equality and hash code are both built from the two
 * components through the same Objects helpers, so two pairs that compare equal also hash alike.
 */
package org.alrania.collections;

import org.alrania.lang.Objects;

/**
 * An immutable pair of two values, equal to another pair holding equal values.
 */
public final class Pair<A, B> {
	public final A first;
	public final B second;

	public static <A, B> Pair<A, B> newPair(A first, B second) {
		return new Pair<A, B>(first, second);
	}

	private Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument fails instanceof and yields false, and because type arguments are
		// erased, pairs with different declared types but equal values compare equal.
		if (!(obj instanceof Pair)) {
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) obj;
		return Objects.equal(first, other.first) && Objects.equal(second, other.second);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(first, second);
	}
}
