/*
 * Adapts a per-class preference node to a Boolean key-value store in which null means no value:
 * setting null removes the key.
 */
package org.alrania.util.preference;

import org.alrania.system.KeyValue;

public final class BooleanKeyValue implements KeyValue<String, Boolean>
{


    private final KongaPreferences prefs;


    public BooleanKeyValue(final Class<?> clazz)
    {

        prefs = KongaPreferences.getPreferences(clazz);
    }


    @Override
    public Boolean get(final String key, final Boolean defaultValue)
    {
        // A null default is returned when the key holds no value.
        if (defaultValue == null && prefs.getString(key, null) == null)
        {
            return null;
        }
        // Reached when a value is stored or the default is non-null; a null default counts as
        // false here, so a stored value is still read.
        return prefs.getBoolean(key, Boolean.TRUE.equals(defaultValue));
    }


    @Override
    public void set(final String key, final Boolean value)
    {
        if (value != null)
        {
            prefs.putBoolean(key, value);
        }
        else
        {
            prefs.removeKey(key);
        }
    }

}
