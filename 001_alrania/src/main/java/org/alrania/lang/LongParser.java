package org.alrania.lang;

/**
 * Parses a long, falling back to a default when the text is null or not a number.
 */
public final class LongParser {
	public static long parse(String s, long defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			// Empty, blank or out-of-range text throws NumberFormatException and so yields the
			// default.
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private LongParser() {
		// Intentionally blank.
	}
}
