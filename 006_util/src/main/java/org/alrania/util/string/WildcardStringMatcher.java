/*
 * Matches text against wildcard patterns in which '*' stands for any run of characters and '?' for
 * one character. Each pattern becomes a regular expression anchored at the start of the text, and
 * also at its end when the pattern ends with a space. Compiled patterns can be cached by pattern
 * text.
 */
package org.alrania.util.string;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WildcardStringMatcher implements StringMatcher {

  private final boolean caseSensitive;
  private Map<String, Pattern> cache;

  public WildcardStringMatcher() {
    this(true);
  }

  public WildcardStringMatcher(boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
  }

  @Override
  public boolean matches(String expected, String actual) {
    // When case is ignored, both the text here and the pattern in getPattern are lowercased, so
    // "A*" matches "abc".
    final String uncasedActual = caseSensitive ? actual : actual.toLowerCase();
    Matcher m = getPattern(expected).matcher(uncasedActual);
    if (m.find(0)) {
      return m.start() >= 0;
    }
    return false;
  }

  public void setCachingEnabled(boolean enabled) {
    if (enabled) {
      if (cache == null) {
        this.cache = Maps.newHashMap();
      }
    }
    else {
      cache = null;
    }
  }

  /**
   * When case is ignored the cache key is the lowercased pattern, so "AB" and "ab" share one
   * entry.
   */
  private Pattern getPattern(String regularExpression) {
    if (!caseSensitive) {
      regularExpression = regularExpression.toLowerCase();
    }
    if (cache != null) {
      final Pattern pattern = cache.get(regularExpression);
      if (pattern != null) {
        return pattern;
      }
    }
    return createPattern(regularExpression);
  }

  private Pattern createPattern(String regularExpression) {
    // DOTALL lets '*' and '?' also match line breaks.
    final Pattern pattern = Pattern.compile(createRegEx(regularExpression), Pattern.DOTALL);
    if (cache != null) {
      cache.put(regularExpression, pattern);
    }
    return pattern;
  }

  private String createRegEx(String pattern) {
    //A single trailing blank means the pattern must match
    //the string from its start to its end
    boolean matchEnd = pattern.endsWith(" ");
    if (matchEnd) {
      pattern = pattern.substring(0, pattern.length()-1);
    }
    //Always match the start of the string
    StringBuilder regEx = new StringBuilder("\\A");
    // Text between wildcards is quoted so regex characters match literally; "a?c" matches "abcd"
    // as a prefix, while "a?c " adds the end anchor and rejects it.
    StringTokenizer st = new StringTokenizer(pattern, "*?", true);
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      char c = token.charAt(0);
      if (c == '*') {
        regEx.append(".*");
      } else if (c == '?') {
        regEx.append(".");
      } else {
        regEx.append(Pattern.quote(token));
      }
    }
    if (matchEnd) {
      regEx.append("\\z");
    }
    return regEx.toString();
  }
}
