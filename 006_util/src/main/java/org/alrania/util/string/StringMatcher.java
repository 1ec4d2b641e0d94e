/*
 * Named strategies that compare an expected string with an actual one, from plain equality through
 * substring, prefix and suffix tests to whole-string regular expression matches. Every strategy
 * returns false for a null actual.
 */
package org.alrania.util.string;

import java.util.regex.Pattern;

public interface StringMatcher {
  boolean matches(String expected, String actual);

  StringMatcher EQUALS = new StringMatcher() {
    public boolean matches(String expected, String actual) {
      return expected.equals(actual);
    }
  };

  StringMatcher EQUALS_IGNORE_CASE = new StringMatcher() {
    public boolean matches(String expected, String actual) {
      return expected.equalsIgnoreCase(actual);
    }
  };

  StringMatcher CONTAINS = new StringMatcher() {
    public boolean matches(String expected, String actual) {
      // An empty expected string never matches here, nor in STARTS_WITH and ENDS_WITH, even though
      // indexOf("") would be 0.
      return actual != null && expected.length() > 0 && actual.indexOf(expected) >= 0;
    }
  };

  StringMatcher CONTAINS_IGNORE_CASE = new StringMatcher() {
    public boolean matches(String pattern, String actual) {
      // Lowercases both sides with the default locale and reuses the case-sensitive test, so the
      // empty-pattern rule still holds.
      return actual != null && CONTAINS.matches(pattern.toLowerCase(), actual.toLowerCase());
    }
  };

  StringMatcher STARTS_WITH = new StringMatcher() {
    public boolean matches(String expected, String actual) {
      return actual != null && expected.length() > 0 && actual.startsWith(expected);
    }
  };

  StringMatcher STARTS_WITH_IGNORE_CASE = new StringMatcher() {
    public boolean matches(String pattern, String actual) {
      return actual != null && STARTS_WITH.matches(pattern.toLowerCase(), actual.toLowerCase());
    }
  };

  StringMatcher ENDS_WITH = new StringMatcher() {
    public boolean matches(String expected, String actual) {
      return actual != null && expected.length() > 0 && actual.endsWith(expected);
    }
  };

  StringMatcher ENDS_WITH_IGNORE_CASE = new StringMatcher() {
    public boolean matches(String pattern, String actual) {
      return actual != null && ENDS_WITH.matches(pattern.toLowerCase(), actual.toLowerCase());
    }
  };

  StringMatcher REGEX = new StringMatcher() {
    public boolean matches(String expected, String actual) {
      // The whole actual string must match, and the expression is compiled anew on each call.
      return actual != null && Pattern.matches(expected, actual);
    }
  };

  StringMatcher REGEX_IGNORE_CASE = new StringMatcher() {
    public boolean matches(String expected, String actual) {
      return actual != null && Pattern.compile(expected, Pattern.CASE_INSENSITIVE).matcher(actual).matches();
    }
  };

}
