/*
 * Null-safe equality, and one hash code for several values computed by Arrays.hashCode over their
 * array.
 */
package org.alrania.lang;

import java.util.Arrays;

public final class Objects {
	public static boolean equal(Object l, Object r) {
		return (l == null) ? r == null : l.equals(r);
	}

	public static int hashCode(Object... fields) {
		return Arrays.hashCode(fields);
	}

	private Objects() {
		// Intentionally blank.
	}
}
