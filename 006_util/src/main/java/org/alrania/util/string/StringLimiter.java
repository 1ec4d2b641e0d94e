package org.alrania.util.string;

import java.text.BreakIterator;

/**
 * Limits length of a String to a specified limit
 */
public class StringLimiter {
  private final String input;
  private boolean breakAtWordBoundaries;

  public StringLimiter(String input) {
    if (input == null) {
      throw new NullPointerException("input");
    }
    this.input = input;
    this.breakAtWordBoundaries = true;
  }

  public final String getInputString() {
    return input;
  }

  /**
   * Whether to cut the string at a word boundary rather than at an arbitrary
   * character. Default is true.
   */
  public void setBreakAtWordBoundaries(boolean value) {
    this.breakAtWordBoundaries = value;
  }

  /**
   * Returns the input string limited to the requested maximum length.
   *
   * @param maxLength
   * @return a string no longer than the specified maximum length
   */
  public final String getLimitedString(int maxLength) {
    if (maxLength <= 0) {
      throw new IllegalArgumentException(
          "maxLength must be > 0 (was " + maxLength + ")");
    }

    return getLimitedString(input, maxLength);
  }

  private String getLimitedString(String input, int maxLength) {
    assert (maxLength > 0);

    // Input no longer than the limit is returned unchanged, with no "...".
    if (input.length() <= maxLength) {
      return input;
    }

    // If the passed max length is 3 or less, there is no room
    // for the delimiter so the max length will be cut off
    if (maxLength <= 3) {
      return input.substring(0, maxLength);
    }

    return (breakAtWordBoundaries
        ? getWordBoundaryLimitedString(maxLength)
        : getBruteForceDelimitedString(maxLength));
  }

  /**
   * Builds and returns a delimited string of proper word boundaries
   *
   * @return the word boundary limited string. If unable to build a substring,
   *         less than an entire word, then the brute force break will be
   *         performed
   */
  private String getWordBoundaryLimitedString(int maxLength) {
    StringBuilder sb = new StringBuilder();
    BreakIterator it = getWordIterator();

    it.setText(input);
    int start, end;
    start = 0;
    end = it.next();

    while (end != BreakIterator.DONE) {
      String word = input.substring(start, end);

      // Leaves room for "...". With maxLength 10, kept words total at most 7 characters, so the
      // result is at most 10 characters.
      if (sb.length() + word.length() + 3 <= maxLength) {
        sb.append(word);
        start = end;
        end = it.next();
      } else {
        // The current appended word(s) + delimited characters is about to hit max length
        if (sb.length() == 0) {
          return getBruteForceDelimitedString(maxLength);
        }
        // Append the delimited characters
        sb.append("...");
        break;
      }
    }

    // Sanity check to make sure we have at least appended a partial word length
    if (sb.length() == 0) {
      return getBruteForceDelimitedString(maxLength);
    }

    return sb.toString();
  }

  private String getBruteForceDelimitedString(int maxLength) {
    // Force string cut-off
    int s = maxLength - 3;

    assert (s < input.length());

    return input.substring(0, s) + "...";
  }

  /**
   * Protected so subclasses can supply a locale-specific or custom break iterator.
   */
  protected BreakIterator getWordIterator() {
    return BreakIterator.getWordInstance();
  }
}
