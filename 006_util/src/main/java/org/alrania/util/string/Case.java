/*
 * Converts text to upper or lower case with the default locale, passing null through unchanged.
 */
package org.alrania.util.string;

public enum Case {

  UPPER, LOWER;

  public String convert(String text) {
    switch (this) {
    case UPPER:
      return text != null ? text.toUpperCase() : null;

    case LOWER:
      return text != null ? text.toLowerCase() : null;

    default:
      throw new RuntimeException("What kind of a case am I?! " + name());
    }
  }

}
