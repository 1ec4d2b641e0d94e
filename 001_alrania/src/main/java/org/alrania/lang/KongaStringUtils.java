/*
 * Static helpers for comparing, splitting, escaping, quoting and hex-formatting strings, plus
 * three string comparators. The only static state is those comparator constants, and the private
 * constructor blocks instances. Some helpers build on others: the two length comparators rest on
 * compareLength, stringsDiffer on areEqual, insertAt on splitInTwo, the byte-array toHexString on
 * the per-byte one, and removeStartAndEnd on Apache Commons Lang StringUtils. Several methods read
 * text with a StringTokenizer that returns delimiters as one-character tokens, so each token's
 * first character tells a delimiter from ordinary text.
 */
package org.alrania.lang;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

public final class KongaStringUtils {
	/**
	 * Plain String.compareTo order; a null on either side throws NullPointerException, unlike
	 * compare below, which sorts null first.
	 */
	public static final Comparator<String> NATURAL_ORDER = new Comparator<String>() {
		public int compare(String lhs, String rhs) {
			return lhs.compareTo(rhs);
		};
	};

	/**
	 * Shorter strings first; equal lengths compare as 0 whatever the contents, so a TreeSet or
	 * TreeMap using this comparator keeps only one string per length.
	 */
	public static final Comparator<String> LENGTH_ORDER = new Comparator<String>() {
		public int compare(String lhs, String rhs) {
			return compareLength(lhs, rhs);
		};
	};

	public static final Comparator<String> REVERSED_LENGTH_ORDER = Collections.reverseOrder(LENGTH_ORDER);

	/**
	 * Compares lengths only and returns exactly -1, 0 or 1, e.g. "abc" against "z" gives 1.
	 */
	public static int compareLength(final String s1, final String s2) {
		final int len1 = s1.length();
		final int len2 = s2.length();

		if (len1 < len2) {
			return -1;
		}
		if (len1 > len2) {
			return 1;
		}

		return 0;
	}

	/**
	 * Two nulls are equal, a null and a non-null never are.
	 */
	public static boolean areEqual(String lhs, String rhs) {
		return lhs == null ? rhs == null : lhs.equals(rhs);
	}

	public static boolean stringsDiffer(String lhs, String rhs) {
		return !areEqual(lhs, rhs);
	}

	/**
	 * Matches are found in upper-cased copies, but text is copied from the original input, so
	 * unmatched parts keep their case; the search resumes after each match, so matches never
	 * overlap. Example: input "Foo bar FOO", searchFor "foo", replaceWith "x" matches at 0 and 8
	 * and yields "x bar x".
	 */
	public static String replaceStringIgnoringCase(String input, String searchFor, String replaceWith) {
		int pos = 0;

		final int len = searchFor.length();
		final StringBuffer out = new StringBuffer(1000);

		final String searchForUpper = searchFor.toUpperCase();
		final String inputUpper = input.toUpperCase();

		for (int i = inputUpper.indexOf(searchForUpper, pos); i != -1; i = inputUpper.indexOf(searchForUpper, pos)) {

			if (i > pos) {
				out.append(input.substring(pos, i));
			}

			out.append(replaceWith);
			pos = i + len;
		}

		// With a non-empty searchFor, pos stays 0 only when nothing matched, and then the same
		// instance is returned.
		if (pos == 0) {
			return input;
		}
		if (pos < input.length()) {
			out.append(input.substring(pos));
		}
		return out.toString();
	}

	/**
	 * Null sorts before any string and two nulls are equal; otherwise String.compareTo decides.
	 */
	public static int compare(String str1, String str2) {
		if (str1 == null) {
			return (str2 == null ? 0 : -1);
		}
		if (str2 == null) {
			return 1;
		}

		return str1.compareTo(str2);
	}

	/**
	 * Unescape a string containing escape sequences.
	 * 
	 * @param s
	 *            A string containing escape sequences
	 * @return A string with the sequences unescaped.
	 */
	public static String unescape(String s, char escape) {
		StringTokenizer t = new StringTokenizer(s, new String(new char[] { escape }), true);
		StringBuffer b = new StringBuffer();
		// Starts false, so an escape char at the very start is kept; the first of each pair is
		// kept and the second dropped, e.g. with '\\' "a\\\\b" becomes "a\\b".
		boolean escaped = false;

		while (t.hasMoreTokens()) {
			String tok = t.nextToken();

			char c = tok.charAt(0);
			// Text tokens never reset the flag, so escape characters are kept and dropped
			// alternately along the whole string, not only in adjacent pairs: "a\\b\\c" becomes
			// "a\\bc".
			if (c == escape) {
				if (escaped) {
					escaped = false;
					continue;
				}

				escaped = true;
			}

			b.append(tok);
		}

		return b.toString();
	}

	/**
	 * Decides whether a CSV field needs quoting: true when it is empty, starts with a double
	 * quote, or contains any character of delimeter, CR or LF. A quote later in the field does not
	 * count: with "," the field say "hi" gives false, while a,b gives true.
	 */
	public static boolean CSV_RequireQualifier(final String toEval, final String delimeter) {
		String setOfSpecialChar = delimeter + "\r\n";

		if (toEval.isEmpty()) {
			return true;
		}

		if (toEval.charAt(0) == '\"') {
			return true;
		}

		int evalLength = toEval.length();

		for (int i = 0; i < evalLength; i++) {
			if (setOfSpecialChar.indexOf(toEval.charAt(i)) >= 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Quote tokens are appended twice and all other tokens once, so a"b becomes a""b; an empty
	 * input gives an empty string.
	 */
	public static String CSV_EscapeDoubleQuote(final String toEval) {
		StringBuffer b = new StringBuffer();
		StringTokenizer t = new StringTokenizer(toEval, "\"", true);

		while (t.hasMoreTokens()) {
			String tok = t.nextToken();

			char c = tok.charAt(0);

			if (c == '\"') {
				b.append(tok);
			}

			b.append(tok);
		}

		return b.toString();
	}

	/**
	 * Splits string with delimiter already without escaped delimiters.
	 * Escaped delimiters are automatically unescaped by returned tokens.
	 */
	public static String[] split(final String inputString, final String delimiter, final char escapeChar) {
		Preconditions.checkNotNull(inputString, "inputString");
		Preconditions.checkNotNull(delimiter, "delimiter");
		Preconditions.checkArgument(escapeChar != 0, "escapeChar cannot be '\\0'");

		// Each character of delimiter is a separate boundary, since a token is tested by
		// membership, so a delimiter of ",;" splits on either character.
		String delim = delimiter + escapeChar;

		StringTokenizer t = new StringTokenizer(inputString, delim, true);
		boolean escaped = false;
		StringBuffer b = new StringBuffer();
		List<String> out = new ArrayList<String>();

		while (t.hasMoreTokens()) {
			String tok = t.nextToken();
			char c = tok.charAt(0);

			// An escape token flips the flag and is dropped when it opens an escape; an escape
			// right after another closes it and is kept. A delimiter after an escape falls through
			// and stays in the field, and any text token clears the flag, dropping a lone escape.
			// Example with ',' and '\\': a\,b,c gives ["a,b", "c"].
			if (c == escapeChar) {
				escaped = !escaped;
				if (escaped) {
					continue;
				}
			} else if (delimiter.indexOf(tok) >= 0) {
				// An unescaped delimiter ends the field; leading and inner empty fields are kept,
				// so ",a,,b" gives ["", "a", "", "b"].
				if (!escaped) {
					out.add(b.toString());
					b.setLength(0);
					continue;
				}
			}

			escaped = false;
			b.append(tok);
		}

		// A trailing empty field is dropped, so "a,b," gives two fields.
		if (b.length() > 0) {
			out.add(b.toString());
		}

		return out.toArray(new String[0]);
	}

	/**
	 * Splits a tab separated string. Backslash sequences for n, r and t
	 * inside a field are decoded to newline, carriage return and tab.
	 */
	public static String[] split(final String str) {
		Preconditions.checkNotNull(str, "inputString");

		// Tabs come back as tokens, so runs of text alternate with single tabs.
		StringTokenizer tokenizer = new StringTokenizer(str, "\t", true);
		List<String> toReturn = new ArrayList<String>();
		// current holds the field being built; null means a tab was just seen with no text after
		// it. So "a\t\tb" gives ["a", "", "b"], "a\t" gives ["a"], and an empty input gives [""].
		String current = "";
		while (tokenizer.hasMoreTokens()) {
			final String token = tokenizer.nextToken();
			if (token.equals("\t")) {
				if (current == null) {
					current = "";
				}
				toReturn.add(current);
				current = null;
			} else {
				// Decoding walks the backslashes left to right, copying the text between them and
				// skipping two characters per backslash. Example: the token a, backslash, n, b
				// copies "a", appends a newline, resumes at index 3 and ends with "b".
				final int firstSlashIdx = token.indexOf('\\');
				if (firstSlashIdx >= 0) {
					int processedIdx = 0;
					final int maxIdx = token.length();
					final StringBuilder sb = new StringBuilder(current == null ? "" : current);
					int slashIdx = firstSlashIdx;
					while (slashIdx >= 0) {
						sb.append(token.substring(processedIdx, slashIdx));

						// Other escape letters are dropped along with their backslash; the pair is
						// always skipped, and a backslash that ends the field is dropped.
						switch (slashIdx + 1 < maxIdx ? token.charAt(slashIdx + 1) : '\\') {
						case 'n':
							sb.append('\n');
							break;
						case 'r':
							sb.append('\r');
							break;
						case 't':
							sb.append('\t');
							break;
						}

						processedIdx = slashIdx + 2;
						// A backslash in the last or second-to-last position leaves nothing more
						// to scan.
						if (processedIdx >= maxIdx) {
							break;
						}
						slashIdx = token.indexOf('\\', processedIdx);
					}
					if (processedIdx < maxIdx) {
						sb.append(token.substring(processedIdx));
					}
					current = sb.toString();
				} else {
					current = token;
				}
			}
		}

		if (current != null) {
			toReturn.add(current);
		}

		return toReturn.toArray(new String[0]);
	}

	/**
	 * Splits at the first tab only and drops that tab: "a\tb\tc" gives ["a", "b\tc"]. Without any
	 * tab the result is an empty array, not the whole string.
	 */
	public static String[] splitWithFirstTab(final String toSplit) {
		List<String> toReturn = new ArrayList<String>();
		int idx = toSplit.indexOf('\t');
		if (idx >= 0) {
			toReturn.add(toSplit.substring(0, idx));
			toReturn.add(toSplit.substring(idx + 1));
		}

		return toReturn.toArray(new String[toReturn.size()]);
	}

	public static int parseInt(final String string, final int defaultValue) {
		// The fallback value and all parsing rules are handed to IntParser.
		return IntParser.parse(string, defaultValue);
	}

	/**
	 * Collapses each run of plain spaces to one; tabs and other whitespace stay, e.g. "a   b"
	 * becomes "a b". Without a double space the same instance comes back.
	 */
	public static String collapseSpaces(final String string) {
		if (string.indexOf("  ") == -1) { // no double spaces, nothing to collapse
			return string;
		}
		StringBuilder sb = new StringBuilder();
		int slen = string.length();
		boolean isSpace = false;

		for (int i = 0; i < slen; ++i) {
			char c = string.charAt(i);

			if (c == ' ') {
				if (!isSpace) {
					isSpace = true;
				} else {
					continue;
				}
			} else {
				isSpace = false;
			}
			sb.append(c);
		}

		return sb.toString();
	}

	/**
	 * Strips one pair of matching outer quotes, single or double. Mismatched ends such as 'x" and
	 * strings shorter than two characters come back unchanged, while '' becomes empty.
	 */
	public static String unquote(String str) {
		if (str == null) {
			return null;
		}

		int len = str.length();
		if (len < 2) {
			return str;
		}

		if ((str.charAt(0) == '\'' && str.charAt(len - 1) == '\'') || (str.charAt(0) == '\"' && str.charAt(len - 1) == '\"')) {
			return str.substring(1, len - 1);
		}

		return str;
	}

	/**
	 * The first string seeds a running prefix and each later string cuts it to the part they
	 * share. An empty iterable gives null, a single string gives itself, and once nothing is
	 * shared "" is returned at once. When case is ignored the prefix keeps the first string's
	 * case: Foobar and FOOd give Foo.
	 */
	public static String findLongestCommonStartFragment(Iterable<String> strings, boolean caseInsensitive) {
		String longestCommonStartFragment = null;
		for (String string : strings) {
			if (longestCommonStartFragment == null) {
				longestCommonStartFragment = string;
				continue;
			}

			final StringBuilder sbFragment = new StringBuilder();
			for (int i = 0; i < longestCommonStartFragment.length(); i++) {
				if (i >= string.length()) {
					break;
				}
				char currentFragmentChar = longestCommonStartFragment.charAt(i);
				if (!isSame(currentFragmentChar, string.charAt(i), caseInsensitive)) {
					break;
				}
				sbFragment.append(currentFragmentChar);
			}
			if (sbFragment.length() == 0) {
				return "";
			}

			longestCommonStartFragment = sbFragment.toString();
		}

		return longestCommonStartFragment;
	}

	/**
	 * An exact match always counts; lower-cased forms are compared only when case is ignored.
	 */
	private static boolean isSame(char a, char b, boolean caseInsensitive) {
		return a == b || (caseInsensitive && Character.toLowerCase(a) == Character.toLowerCase(b));
	}

	/**
	 * Doubles each double quote. startIdx is set to the quote itself, not past it, so every quote
	 * ends one chunk and starts the next: a"b appends a" in the loop and "b after it, giving a""b.
	 * Without quotes the same instance is returned.
	 */
	public static String escapeDoubleQuotes(String original) {
		final int firstDoubleQuotIdx = original.indexOf('"');
		if (firstDoubleQuotIdx == -1) {
			return original;
		}

		StringBuilder sb = new StringBuilder();

		int startIdx = 0;
		int doubleQuoteIdx = firstDoubleQuotIdx;

		while (doubleQuoteIdx >= 0) {
			sb.append(original.substring(startIdx, doubleQuoteIdx + 1));
			startIdx = doubleQuoteIdx;
			doubleQuoteIdx = original.indexOf('"', doubleQuoteIdx + 1);
		}

		sb.append(original.substring(startIdx));

		return sb.toString();
	}

	public static String removeStartAndEnd(String stringToProcess, String toRemove) {
		return removeStartAndEnd(stringToProcess, toRemove, toRemove);
	}

	/**
	 * Removes {@code startToRemove} from the start and {@code endToRemove} from the end, each only where present. If {@code stringToProcess} is null or
	 * empty, it just returns {@code stringToProcess}.
	 */
	public static String removeStartAndEnd(String stringToProcess, String startToRemove, String endToRemove) {
		if (StringUtils.isEmpty(stringToProcess)) {
			return stringToProcess;
		}
		// Start and end are removed independently, so either may be missing; for "a" with "a",
		// removing the start leaves "" and nothing more is removed.
		return StringUtils.removeEnd(StringUtils.removeStart(stringToProcess, startToRemove), endToRemove);
	}

	public static String removeStartAndEndIfBothPresent(String stringToProcess, String toRemove) {
		return removeStartAndEndIfBothPresent(stringToProcess, toRemove, toRemove);
	}

	/**
	 * Removes {@code startToRmeove} and {@code endToRemove} if both are present in {@code stringToProcess}. If {@code stringToProcess} is null or empty, it
	 * just returns {@code stringToProcess}.
	 */
	public static String removeStartAndEndIfBothPresent(String stringToProcess, String startToRmeove, String endToRemove) {
		if (StringUtils.isEmpty(stringToProcess)) {
			return stringToProcess;
		}

		// Start and end must not overlap: "ab" with "ab" and "b" is returned as it is.
		boolean stringToProcessStartsWithWrapper = stringToProcess.startsWith(startToRmeove);
		boolean stringToProcessEndsWithWrapper = stringToProcess.endsWith(endToRemove);
		// "|x|" with "|" gives "x", while "|" alone passes both tests but is shorter than two
		// wrappers and is kept.
		if (stringToProcessStartsWithWrapper && stringToProcessEndsWithWrapper
				&& stringToProcess.length() >= startToRmeove.length() + endToRemove.length()) {
			return stringToProcess.substring(startToRmeove.length(), stringToProcess.length() - endToRemove.length());
		} else {
			return stringToProcess;
		}
	}

	/**
	 * Drops the first and last characters without checking them; a string shorter than two
	 * characters makes substring throw StringIndexOutOfBoundsException.
	 */
	public static String unwrap(String stringToProcess) {
		return stringToProcess.substring(1, stringToProcess.length() - 1);
	}

	public static int indexOfAny(String original, String characters) {
		return indexOfAny(original, characters, 0);
	}

	/**
	 * Returns the first index at or after startAt whose character occurs in characters, or -1. A
	 * negative startAt acts as 0, one at or past the end gives -1, and an empty characters never
	 * matches.
	 */
	public static int indexOfAny(String original, String characters, int startAt) {
		if (startAt >= original.length()) {
			return -1;
		}

		for (int i = Math.max(startAt, 0); i < original.length(); i++) {
			int foundIfOneOfTheCharacters = characters.indexOf(original.charAt(i));
			if (foundIfOneOfTheCharacters >= 0) {
				return i;
			}
		}
		return -1;
	}

	public static int lastIndexOfAny(String original, String characters) {
		return lastIndexOfAny(original, characters, original.length() - 1);
	}

	/**
	 * Scans backwards from endAt, clamped to the last index; a negative endAt or an empty original
	 * gives -1.
	 */
	public static int lastIndexOfAny(String original, String characters, int endAt) {
		for (int i = Math.min(endAt, original.length() - 1); i >= 0; i--) {
			int foundIfOneOfTheCharacters = characters.indexOf(original.charAt(i));
			if (foundIfOneOfTheCharacters >= 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Splits at the first occurrence only: ("k=v", "=") gives ["k", "=v"] and ("kv", "=") gives
	 * ["kv", ""].
	 */
	public static String[] splitInTwo(String original, String separator) {
		int separatotIdx = original.indexOf(separator);
		if (separatotIdx < 0) {
			return new String[] { original, "" };
		}
		// The second part keeps the separator.
		return new String[] { original.substring(0, separatotIdx), original.substring(separatotIdx) };
	}

	/**
	 * Example: insertAt("a=b", "X", "=") gives "a=Xb". When afterThis is absent the second part is
	 * empty, so toInsert is appended at the end.
	 */
	public static String insertAt(String original, String toInsert, String afterThis) {
		final String[] splitInTwo = splitInTwo(original, afterThis);
		// The second part starts with afterThis when it is found, and the text goes in after it.
		final int anchorLength = splitInTwo[1].isEmpty() ? 0 : afterThis.length();
		return splitInTwo[0] + splitInTwo[1].substring(0, anchorLength) + toInsert + splitInTwo[1].substring(anchorLength);
	}

	public static String ensureEndsWith(String original, String endsWith) {
		if (original.endsWith(endsWith)) {
			return original;
		}
		return original + endsWith;
	}

	public static String toHexString(byte b) {
		// Masking turns the signed byte into 0..255, so each byte gives exactly two lowercase
		// digits: -1 gives ff and 10 gives 0a.
		return String.format("%02x", b & 0xff);
	}

	public static String toHexString(byte[] bytes) {
		StringBuilder toReturn = new StringBuilder(bytes.length);
		for (byte b : bytes) {
			toReturn.append(toHexString(b));
		}
		return toReturn.toString();
	}

	/**
	 * Formats the bytes from offset up to offset + length - 1; a range covering the whole array
	 * goes to the whole-array form.
	 */
	public static String toHexString(byte[] bytes, int offset, int length) {
		if (offset == 0 && length == bytes.length) {
			return toHexString(bytes);
		}

		StringBuilder toReturn = new StringBuilder(length);
		for (int i = offset, j = offset + length; i < j; i++) {
			toReturn.append(toHexString(bytes[i]));
		}
		return toReturn.toString();
	}

	/**
	 * Returns the nearest non-whitespace index left of idx, or -1 when only whitespace precedes it
	 * or idx is 0 or less. Example: ("ab  c", 4) skips indexes 3 and 2 and returns 1.
	 */
	public static int positionOfLastNoneWhitespaceBefore(String string, int idx) {
		for (int i = idx - 1; i >= 0; i--) {
			char currentChar = string.charAt(i);
			if (Character.isWhitespace(currentChar)) {
				continue;
			}

			return i;
		}

		return -1;
	}

	public static boolean hasXmlEscape(String toProcess) {
		// Only checks that some '&' exists and some ';' sits past index 0, not their order or what
		// lies between, so "a;b&" also gives true.
		return toProcess.indexOf('&') >= 0 && toProcess.indexOf(';') > 0;
	}

	private KongaStringUtils() {
	}
}
