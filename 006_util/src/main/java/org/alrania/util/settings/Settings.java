/*
 * Key-value settings store with plain string access and typed access through a
 * SettingsValueConverter.
 */
package org.alrania.util.settings;

public interface Settings {

  boolean contains(String key);

  void put(String key, String value);

  String get(String key, String defaultValue);

  <T> void put(String key, T value, SettingsValueConverter<T> converter);

  <T> T get(String key, SettingsValueConverter<T> converter, T defaultValue);
}
