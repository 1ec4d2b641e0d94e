/*
 * Stores INI settings as a two-level map from section name to key to value. addValue writes an
 * entry, or removes it when the value is null, and never creates a section just to remove from it;
 * a section emptied by removals stays counted by numberOfSections and containsSection. Null
 * section or key arguments are ignored on write and give null on read.
 */
package org.alrania.util.settings;

import com.google.common.collect.Maps;

import java.util.Map;

public class IniFileSettingsHolder {

  /**
   * Holds no null section names or keys, because addValue returns early for those.
   */
  private final Map<String, Map<String, String>> settings = Maps.newHashMap();

  public void addValue(String section, String key, String value) {
    if (section == null || key == null) {
      return;
    }

    Map<String, String> keys = settings.get(section);
    if (keys == null) {
      if (value == null) {
        return;
      }
      keys = Maps.newHashMap();
      settings.put(section, keys);
    }
    if (value != null) {
      keys.put(key, value);
    }
    else {
      keys.remove(key);
    }
  }

  public String getValue(String section, String key) {
    if (section == null || key == null) {
      return null;
    }
    final Map<String, String> keys = settings.get(section);
    return keys == null ? null : keys.get(key);
  }

  public Map<String, String> getSection(String section) {
    final Map<String, String> values = settings.get(section);
    // Returns a copy, so callers can change it without touching the stored settings; an unknown
    // section gives a new empty map.
    return values == null ? Maps.<String, String>newHashMap() : Maps.newHashMap(values);
  }

  public int numberOfSections() {
    return settings.size();
  }

  public boolean containsSection(String section) {
    return settings.containsKey(section);
  }
}
