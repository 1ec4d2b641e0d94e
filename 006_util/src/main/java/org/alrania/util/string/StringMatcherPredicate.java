/*
 * Adapts a StringMatcher to a Predicate by fixing its expected string, so apply(s) returns
 * matcher.matches(searchString, s); a null matcher is rejected at construction.
 */
package org.alrania.util.string;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

public final class StringMatcherPredicate implements Predicate<String> {

  private final StringMatcher matcher;
  private final String searchString;

  public StringMatcherPredicate(StringMatcher matcher, String searchString) {
    Preconditions.checkNotNull(matcher, "matcher");
    this.matcher = matcher;
    this.searchString = searchString;
  }

  @Override
  public boolean apply(String string) {
    return matcher.matches(searchString, string);
  }
}
