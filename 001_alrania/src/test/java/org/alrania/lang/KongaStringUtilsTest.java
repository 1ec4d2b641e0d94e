/*
 * Fixes the behaviour of the KongaStringUtils string helpers through example inputs and expected
 * outputs. The split cases show how an escape character protects a separator, how a doubled escape
 * becomes one literal escape, and which empty fields survive. Other cases cover tab-separated
 * splitting with backslash sequences, CSV quoting, quote and bracket stripping, null-aware
 * comparison, hex output, and tolerant integer parsing.
 */
package org.alrania.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class KongaStringUtilsTest {

	@Test
	public void unescapeKeepsOneOfEachPairAndALeadingEscape() {
		// The Java literal holds a, two backslashes, b; unescape keeps one backslash of the pair,
		// giving a\b.
		assertEquals("a\\b", KongaStringUtils.unescape("a\\\\b", '\\'));
		// A lone escape before an ordinary character is left in place, so \x stays \x.
		assertEquals("\\x", KongaStringUtils.unescape("\\x", '\\'));
	}

	@Test
	public void escapeAwareSplit() {
		// The input is a\,b,c: the escaped comma is kept as a literal comma, so only the second
		// comma splits.
		assertArrayEquals(new String[] { "a,b", "c" }, KongaStringUtils.split("a\\,b,c", ",", '\\'));
		// a doubled escape stands for one literal escape char, in every field
		assertArrayEquals(new String[] { "a\\b", "c" }, KongaStringUtils.split("a\\\\b,c", ",", '\\'));
		assertArrayEquals(new String[] { "c", "a\\b" }, KongaStringUtils.split("c,a\\\\b", ",", '\\'));
		// Four backslashes in the input become two in the field, one kept from each doubled pair.
		assertArrayEquals(new String[] { "p\\\\q", "r" }, KongaStringUtils.split("p\\\\\\\\q,r", ",", '\\'));
		// an escape before an ordinary char escapes only that char
		assertArrayEquals(new String[] { "ax", "b" }, KongaStringUtils.split("a\\x,b", ",", '\\'));
		// a trailing empty field is dropped, inner ones are kept
		assertArrayEquals(new String[] { "a", "", "b" }, KongaStringUtils.split("a,,b,", ",", '\\'));
	}

	@Test
	public void tabSplitDecodesBackslashSequencesWhereverTheyStand() {
		// The two characters backslash and t decode to a real tab inside the field, while the real
		// tab still separates fields.
		assertArrayEquals(new String[] { "\tx", "y" }, KongaStringUtils.split("\\tx\ty"));
		// \n and \r decode as well, and the two adjacent tabs leave an empty middle field.
		assertArrayEquals(new String[] { "a\nb\r", "", "c" }, KongaStringUtils.split("a\\nb\\r\t\tc"));
		assertArrayEquals(new String[] { "a" }, KongaStringUtils.split("a\t"));
		// Input is a, backslash, tab, b: the backslash before a real tab is dropped and the tab
		// still splits.
		assertArrayEquals(new String[] { "a", "b" }, KongaStringUtils.split("a\\\tb"));
		// Only the first tab splits; later tabs stay inside the second part.
		assertArrayEquals(new String[] { "a", "b\tc" }, KongaStringUtils.splitWithFirstTab("a\tb\tc"));
		// Text with no tab gives an empty array, not a one-element array.
		assertEquals(0, KongaStringUtils.splitWithFirstTab("abc").length);
	}

	@Test
	public void csvQuotingAndQuotes() {
		// Even the empty string needs qualifying, as does any text holding the separator or a
		// newline.
		assertTrue(KongaStringUtils.CSV_RequireQualifier("", ","));
		assertTrue(KongaStringUtils.CSV_RequireQualifier("a,b", ","));
		assertTrue(KongaStringUtils.CSV_RequireQualifier("a\nb", ","));
		assertFalse(KongaStringUtils.CSV_RequireQualifier("ab", ","));
		assertEquals("a\"\"b", KongaStringUtils.CSV_EscapeDoubleQuote("a\"b"));
		assertEquals("a\"\"b\"\"", KongaStringUtils.escapeDoubleQuotes("a\"b\""));
		assertEquals("ab", KongaStringUtils.unquote("'ab'"));
		// The quotes differ (' and "), so nothing is stripped.
		assertEquals("'ab\"", KongaStringUtils.unquote("'ab\""));
		assertEquals("b", KongaStringUtils.unwrap("(b)"));
		assertEquals("x", KongaStringUtils.removeStartAndEndIfBothPresent("[x]", "[", "]"));
		assertEquals("[x", KongaStringUtils.removeStartAndEndIfBothPresent("[x", "[", "]"));
		// A single quote character cannot be both the start and the end, so it is kept.
		assertEquals("'", KongaStringUtils.removeStartAndEndIfBothPresent("'", "'"));
		// Unlike the IfBothPresent variant, removeStartAndEnd strips whichever marker is present.
		assertEquals("x", KongaStringUtils.removeStartAndEnd("[x", "[", "]"));
	}

	@Test
	public void compareHexCollapsePrefixAndParse() {
		// null sorts before any string, and two nulls compare equal.
		assertTrue(KongaStringUtils.compare(null, "a") < 0);
		assertEquals(0, KongaStringUtils.compare(null, null));
		// Only lengths are compared, so "ab" and "zz" tie at 0.
		assertEquals(0, KongaStringUtils.compareLength("ab", "zz"));
		assertEquals("a-b-c", KongaStringUtils.replaceStringIgnoringCase("aXbxc", "x", "-"));
		// Each byte becomes two lowercase hex digits: 0 gives 00, -1 gives ff, 16 gives 10.
		assertEquals("00ff10", KongaStringUtils.toHexString(new byte[] { 0, -1, 16 }));
		assertEquals("ff", KongaStringUtils.toHexString(new byte[] { 0, -1, 16 }, 1, 1));
		// Runs of spaces collapse to one, while the two tabs stay as they are.
		assertEquals("a b\t\tc", KongaStringUtils.collapseSpaces("a   b\t\tc"));
		// Compared ignoring case, "Abc" and "aBd" share two characters; the result takes the first
		// string's case, "Ab".
		assertEquals("Ab", KongaStringUtils.findLongestCommonStartFragment(Arrays.asList("Abc", "aBd"), true));
		assertEquals("", KongaStringUtils.findLongestCommonStartFragment(Arrays.asList("abc", "xbc"), false));
		assertNull(KongaStringUtils.findLongestCommonStartFragment(Collections.<String> emptyList(), false));
		// The leading space is trimmed before parsing, while "4x2" and null fall back to the
		// default 7.
		assertEquals(42, KongaStringUtils.parseInt(" 42", 7));
		assertEquals(7, KongaStringUtils.parseInt("4x2", 7));
		assertEquals(7, KongaStringUtils.parseInt(null, 7));
		assertEquals(2, KongaStringUtils.indexOfAny("ab;c", ";,"));
		// The insert lands right after the first "b", giving ab-c.
		assertEquals("ab-c", KongaStringUtils.insertAt("abc", "-", "b"));
	}
}
