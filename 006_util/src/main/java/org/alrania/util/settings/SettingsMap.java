/*
 * Implements Settings over a HashMap of strings; typed values pass through the given
 * SettingsValueConverter on each put and get, so only their string form is stored.
 */
package org.alrania.util.settings;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

public final class SettingsMap implements Settings {

  private final Map<String, String> data = Maps.newHashMap();

  @Override
  public boolean contains(String key) {
    return data.containsKey(key);
  }

  @Override
  public String get(String key, String defaultValue) {
    // Tests contains rather than null, so a key stored with a null value returns null, not the
    // default.
    return contains(key) ? data.get(key) : defaultValue;
  }

  @Override
  public <T> T get(String key, SettingsValueConverter<T> converter, T defaultValue) {
    // The converter runs only for a present key; a missing key returns the default unconverted.
    return contains(key) ? converter.fromString(data.get(key)) : defaultValue;
  }

  @Override
  public void put(String key, String value) {
    Preconditions.checkNotNull(key, "key");
    data.put(key, value);
  }

  @Override
  public <T> void put(String key, T value, SettingsValueConverter<T> converter) {
    Preconditions.checkNotNull(key, "key");
    data.put(key, converter.toString(value));
  }

  public int size() {
    return data.size();
  }

  public boolean isEmpty() {
    return data.isEmpty();
  }

  /**
   * Each iterator walks the live entries of the backing map, not a copy.
   */
  public Iterable<Map.Entry<String, String>> entrySet() {
    return new Iterable<Map.Entry<String, String>>() {
      @Override
      public Iterator<Map.Entry<String, String>> iterator() {
        return data.entrySet().iterator();
      }
    };
  }
}
