package org.alrania.lang;

/**
 * Parses a double, falling back to a default when the text is null or not a number.
 */
public final class DoubleParser {
	/**
	 * Null, empty, blank or unparseable text all give defaultValue; nothing is thrown.
	 */
	public static double parse(String s, double defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			// Whitespace around the number is dropped first, so " 2.5 " gives 2.5.
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private DoubleParser() {
		// Intentionally blank.
	}
}
