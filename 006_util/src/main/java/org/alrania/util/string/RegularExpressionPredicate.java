/*
 * Predicate that tests strings against a regular expression compiled once with the given Pattern
 * flags. With exactMatch, the default, the whole string must match; otherwise any substring may,
 * so "ab" accepts "xaby" only in that mode.
 */
package org.alrania.util.string;

import com.google.common.base.Predicate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegularExpressionPredicate implements Predicate<String> {

  private final Pattern pattern;
  private boolean exactMatch;

  public RegularExpressionPredicate(String pattern) {
    this(pattern, true, 0);
  }

  public RegularExpressionPredicate(String pattern, boolean exactMatch) {
    this(pattern, exactMatch, 0);
  }

  public RegularExpressionPredicate(String pattern, int flags) {
    this(pattern, true, flags);
  }

  public RegularExpressionPredicate(String pattern, boolean exactMatch, int flags) {
    this.pattern = Pattern.compile(pattern, flags);
    this.exactMatch = exactMatch;
  }

  @Override
  public boolean apply(String filename) {
    final Matcher m = pattern.matcher(filename);

    return exactMatch ? m.matches() : m.find();
  }
}
