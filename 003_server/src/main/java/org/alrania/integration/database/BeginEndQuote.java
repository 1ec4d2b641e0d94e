package org.alrania.integration.database;

/**
 * The quotes that a database puts around an identifier. A quote is null when it was not given
 * and empty when the database uses none.
 */
public final class BeginEndQuote {
	private final String begin;
	private final String end;

	/**
	 * Nothing is checked. Either quote may be null or empty and the two may differ, e.g. "[" with
	 * an empty end.
	 */
	public static BeginEndQuote fromStrings(String begin, String end) {
		return new BeginEndQuote(begin, end);
	}

	private BeginEndQuote(String begin, String end) {
		this.begin = begin;
		this.end = end;
	}

	public String getBegin() {
		return begin;
	}

	public String getEnd() {
		return end;
	}
}
