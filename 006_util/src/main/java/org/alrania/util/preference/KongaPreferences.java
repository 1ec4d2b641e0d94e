/*
 * Declares typed get and put access to one preference node, plus access to child nodes. The static
 * factories are the way to obtain an instance. Each of them ends in the class-and-suffix form,
 * which builds a DefaultKongaPreferences. A getter takes a default for when the key has no usable
 * value, and a put replaces any earlier value.
 */
package org.alrania.util.preference;

import com.google.common.base.Preconditions;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.prefs.BackingStoreException;

public abstract class KongaPreferences
{

    public static KongaPreferences getPreferences(final Class<?> c) {
        return getPreferences(c, null);
    }


    /**
     * Only the key's class and suffix pick the node; its name is not used here.
     */
    public static KongaPreferences getPreferences(final PreferencesKey key)
    {
        return getPreferences(key.keyClass(), key.keySuffix());
    }


    /**
     * A null class fails fast with a NullPointerException carrying the message "cls". A null
     * suffix selects the node named after the class alone.
     */
    public static KongaPreferences getPreferences(final Class<?> c, final String s)
    {
        Preconditions.checkNotNull(c, "cls");
        return new DefaultKongaPreferences(c, s);
    }


    /**
     * Throws when the backing store cannot be read, unlike containsKey.
     */
    public abstract String[] getKeys() throws BackingStoreException;


    public abstract boolean containsKey(final String key);


    public abstract void removeKey(final String key);


    public abstract void removeNode() throws BackingStoreException;


    public abstract int getInt(final String key, final int defaultValue);


    public abstract void putInt(final String key, final int value);


    public abstract long getLong(final String key, final long defaultValue);


    public abstract void putLong(final String key, final long value);


    public abstract double getDouble(final String key, final double defaultValue);


    public abstract void putDouble(final String key, final double value);


    public abstract boolean getBoolean(final String key, final boolean defaultValue);


    public abstract void putBoolean(final String key, final boolean value);


    public abstract String getString(final String key, final String defaultValue);


    public abstract void putString(final String key, final String value);


    public abstract <E extends Enum<E>> E getEnum(final String key, final Class<E> type, final E defaultValue);


    public abstract <E extends Enum<E>> void putEnum(final String key, final E value);


    public abstract Dimension getDimension(final String key, final Dimension defaultValue);


    public abstract void putDimension(final String key, final Dimension value);


    public abstract Point getPoint(final String key, final Point defaultValue);


    public abstract void putPoint(final String key, final Point value);


    public abstract File getFile(final String key, final File defaultValue);


    public abstract void putFile(final String key, final File value);


    public abstract KongaPreferences child(final String name);


    public abstract boolean hasChild(final String name);

}
