/*
 * Guava predicates that test whether a string contains a fixed search string, either exactly or
 * ignoring case. Both return false for a null value instead of throwing.
 */
package org.alrania.lang;

import com.google.common.base.Predicate;

public final class StringPredicates {
	private static final class Contains implements Predicate<String> {
		private final String searchString;

		public Contains(final String searchString) {
			this.searchString = searchString;
		}

		@Override
		public boolean apply(final String value) {
			return value != null && value.contains(searchString);
		}
	}

	private static final class ContainsIgnoreCase implements Predicate<String> {
		private final String searchString;

		public ContainsIgnoreCase(final String searchString) {
			// Lower-cased once at construction, so each test only lower-cases the value; both use
			// the default locale.
			this.searchString = searchString.toLowerCase();
		}

		@Override
		public boolean apply(final String value) {
			return value != null && value.toLowerCase().contains(searchString);
		}
	}

	public static final Predicate<String> contains(final String searchString) {
		return new Contains(searchString);
	}

	public static final Predicate<String> containsIgnoreCase(final String searchString) {
		return new ContainsIgnoreCase(searchString);
	}

	private StringPredicates() {
		// Intentionally blank - this is a static utility.
	}
}
