/*
 * Adapts a per-class preference node to a String key-value store whose get falls back to the
 * caller's default when the key is absent.
 */
package org.alrania.util.preference;

import org.alrania.system.KeyValue;

public final class StringKeyValue implements KeyValue<String, String>
{


    private final KongaPreferences prefs;


    public StringKeyValue(final Class<?> clazz)
    {

        prefs = KongaPreferences.getPreferences(clazz);
    }


    @Override
    public String get(final String key, final String defaultValue)
    {
        return prefs.getString(key, defaultValue);
    }


    /**
     * Null removes the key rather than storing anything.
     */
    @Override
    public void set(final String key, final String value)
    {
        if (value != null)
        {
            prefs.putString(key, value);
        }
        else
        {
            prefs.removeKey(key);
        }
    }

}
