/*
 * StringTokenizer that lets callers push tokens back or look ahead. Pushed tokens sit on a stack
 * and are returned, last pushed first, before any further text is read, and the has-more and count
 * methods include them.
 */
package org.alrania.util.string;

import java.util.Stack;
import java.util.StringTokenizer;

public final class KongaStringTokenizer extends StringTokenizer {

  private final Stack<String> savedTokens = new Stack<String>();

  public KongaStringTokenizer(String str, String delim, boolean returnDelims) {
    super(str, delim, returnDelims);
  }

  public KongaStringTokenizer(String str, String delim) {
    super(str, delim);
  }

  public KongaStringTokenizer(String str) {
    super(str);
  }

  @Override
  public String nextToken() {
    return savedTokens.isEmpty() ? super.nextToken() : savedTokens.pop();
  }

  @Override
  public String nextToken(String delim) {
    // StringTokenizer sets the new delimiters and then calls nextToken(), which returns a saved
    // token first, so the delimiters apply to the tokens read after it.
    return super.nextToken(delim);
  }

  @Override
  public Object nextElement() {
    return savedTokens.isEmpty() ? super.nextElement() : savedTokens.pop();
  }

  @Override
  public boolean hasMoreTokens() {
    return savedTokens.isEmpty() ? super.hasMoreTokens() : true;
  }

  @Override
  public boolean hasMoreElements() {
    return savedTokens.isEmpty() ? super.hasMoreTokens() : true;
  }

  @Override
  public int countTokens() {
    return savedTokens.size() + super.countTokens();
  }

  /**
   * Null and empty tokens are ignored; after push("a") then push("b"), nextToken returns "b" and
   * then "a".
   */
  public void push(String token) {
    if (token != null && token.length() != 0) {
      savedTokens.add(token);
    }
  }

  /**
   * Moves the next underlying token onto the stack so the following nextToken returns it; gives
   * null when no tokens remain.
   */
  public String peek() {
    if (savedTokens.isEmpty()) {
      if (!super.hasMoreTokens()) {
        return null;
      }

      savedTokens.add(super.nextToken());
    }

    return savedTokens.peek();
  }

}
