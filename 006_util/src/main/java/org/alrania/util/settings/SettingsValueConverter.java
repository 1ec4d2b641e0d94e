/*
 * Converts values to and from stored strings; BOOLEAN maps null or empty text to null, and any
 * text other than "true" in any case to false.
 */
package org.alrania.util.settings;

public interface SettingsValueConverter<T> {

  String toString(T value);

  T fromString(String value) throws IllegalArgumentException;

  SettingsValueConverter<Boolean> BOOLEAN = new SettingsValueConverter<Boolean>() {
    @Override
    public Boolean fromString(String value) throws IllegalArgumentException {
      return value == null || value.length() == 0 ? null : Boolean.valueOf(value);
    }

    @Override
    public String toString(Boolean value) {
      return value != null ? value.toString() : null;
    }
  };
}
