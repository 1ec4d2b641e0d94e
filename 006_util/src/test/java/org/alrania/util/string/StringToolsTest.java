/*
 * Checks string helpers: the wildcard matcher, the stock StringMatcher modes and predicates built
 * on them, the StringLimiter that shortens text at word or character boundaries, and a tokenizer
 * that lets tokens be pushed back.
 */
package org.alrania.util.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

public class StringToolsTest {

	@Test
	public void matchersAndPredicates() {
		WildcardStringMatcher wildcard = new WildcardStringMatcher(false);
		wildcard.setCachingEnabled(true);
		// This matcher ignores case, so "Re*.TXT" matches "report.txt".
		assertTrue(wildcard.matches("Re*.TXT", "report.txt"));
		assertTrue(wildcard.matches("r?p", "rxp and more"));
		assertFalse(wildcard.matches("r?p ", "rxp and more"));
		// A dot in the pattern is literal, not any character, so "a.c" does not match "abc".
		assertFalse(wildcard.matches("a.c", "abc"));
		assertTrue(StringMatcher.CONTAINS_IGNORE_CASE.matches("B", "abc"));
		// An empty pattern does not match under CONTAINS.
		assertFalse(StringMatcher.CONTAINS.matches("", "abc"));
		assertTrue(StringMatcher.ENDS_WITH_IGNORE_CASE.matches("C", "abc"));
		// REGEX must match the whole input, so "b" fails against "abc".
		assertFalse(StringMatcher.REGEX.matches("b", "abc"));
		assertTrue(new StringMatcherPredicate(StringMatcher.STARTS_WITH, "ab").apply("abc"));
		assertTrue(new RegularExpressionPredicate("B", false, Pattern.CASE_INSENSITIVE).apply("abc"));
		// The one-argument predicate is case-sensitive, so "b" fails here although the
		// case-insensitive "B" matched.
		assertFalse(new RegularExpressionPredicate("b").apply("abc"));
	}

	@Test
	public void limiterCutsAtWordsOrChars() {
		StringLimiter limiter = new StringLimiter("Hello world again");
		// "Hello world..." is 14 characters, so it fits a limit of 14. With 13 the cut falls back
		// to the previous word: "Hello ...".
		assertEquals("Hello world...", limiter.getLimitedString(14));
		assertEquals("Hello ...", limiter.getLimitedString(13));
		assertEquals("Hello world again", limiter.getLimitedString(17));
		// The text fits untouched at its full length of 17. A limit of 3 is too short for the
		// ellipsis, so the first three characters come back bare.
		assertEquals("Hel", limiter.getLimitedString(3));
		// With no space to break at, the cut is made by characters: 3 letters plus "..." make 6.
		assertEquals("Hel...", new StringLimiter("Helloworld").getLimitedString(6));
		limiter.setBreakAtWordBoundaries(false);
		// Without word boundaries, 9 characters plus "..." make 12.
		assertEquals("Hello wor...", limiter.getLimitedString(12));
		try {
			// A limit of zero throws IllegalArgumentException.
			limiter.getLimitedString(0);
			throw new AssertionError("limited to nothing");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void tokenizerTakesBackPushedTokens() {
		KongaStringTokenizer tokens = new KongaStringTokenizer("a b c");
		assertEquals("a", tokens.peek());
		// peek does not consume, so all three tokens still count.
		assertEquals(3, tokens.countTokens());
		assertEquals("a", tokens.nextToken());
		tokens.push("x");
		// The pushed empty string yields no token: next comes "x", then the rest of the input.
		tokens.push("");
		assertEquals("x", tokens.nextToken());
		assertEquals("b", tokens.nextToken());
		assertEquals("c", tokens.nextToken());
		assertFalse(tokens.hasMoreTokens());
		// peek returns null once the tokens run out.
		assertNull(tokens.peek());
		tokens = new KongaStringTokenizer("a b,c d");
		tokens.push(tokens.nextToken());
		// nextToken(",") returns the pushed "a", and the comma stays the delimiter afterwards, so
		// the next token is " b".
		assertEquals("a", tokens.nextToken(","));
		assertEquals(" b", tokens.nextToken());
		assertEquals("ABC", Case.UPPER.convert("aBc"));
		// Case conversion passes null through as null.
		assertNull(Case.LOWER.convert(null));
	}
}
