package org.alrania.lang;

/**
 * Parses a int, falling back to a default when the text is null or not a number.
 */
public final class IntParser {
	public static int parse(String s, int defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			// Trimmed first, so " 42 " gives 42. Out-of-range text such as "2147483648" gives the
			// default.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private IntParser() {
		// Intentionally blank.
	}
}
