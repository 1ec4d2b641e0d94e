/*
 * Stores typed values in one node of the user preference tree, chosen from a class and an optional
 * suffix. Integers, longs, doubles, booleans and strings go straight to the node. Dimensions and
 * points are split across two keys, files are stored as absolute paths and enums by constant name.
 * Every put and remove flushes at once, so each write reaches the backing store before the call
 * returns. Passing null to an object-valued put removes the key instead of storing anything. Child
 * nodes are wrapped in new instances that share the same tree.
 */
package org.alrania.util.preference;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.commons.lang.StringUtils;

final class DefaultKongaPreferences extends KongaPreferences
{

    /**
     * Used as the fallback in getFile so an absent key can be told apart from a stored path; a
     * stored path equal to this text also reads as the default.
     */
    private static final String NULL_FILE = "<NULL_FILE>";
    /**
     * These suffixes are appended to the caller's key, so key "frame" keeps its size under
     * "frame.width" and "frame.height" and its position under "frame.X" and "frame.Y".
     */
    private static final String WIDTH = ".width";
    private static final String HEIGHT = ".height";
    private static final String X = ".X";
    private static final String Y = ".Y";


    /**
     * Node that every read and write of this instance goes to.
     */
    private final Preferences userPrefs;


    public DefaultKongaPreferences(final Class<?> clazz)
    {
        this(clazz, null);
    }


    /**
     * Example: for class a.b.Outer$Inner with suffix "2", the text after the last dot is
     * "Outer$Inner", cutting at "$" gives "Outer", and the suffix makes "Outer2". The node is then
     * a child of a.b's package node, so nested classes share their top-level class's node.
     */
    public DefaultKongaPreferences(final Class<?> clazz, final String suffix)
    {
        String nodeName = StringUtils.substringAfterLast(clazz.getName(), ".");
        nodeName = StringUtils.substringBefore(nodeName, "$");
        if (suffix != null) nodeName += suffix;
        userPrefs = Preferences.userNodeForPackage(clazz).node(nodeName);
    }


    /**
     * Wraps an existing node; child uses this to avoid deriving a name from a class.
     */
    private DefaultKongaPreferences(final Preferences userPrefs)
    {
        this.userPrefs = userPrefs;
    }


    /**
     * Preferences.node creates the child if it does not exist, so call hasChild first when
     * creating one is unwanted.
     */
    @Override
    public KongaPreferences child(final String name)
    {
        return new DefaultKongaPreferences(userPrefs.node(name));
    }


    /**
     * A backing-store failure is reported as "no such child".
     */
    @Override
    public boolean hasChild(final String name)
    {
        try
        {
            return userPrefs.nodeExists(name);
        }
        catch (final BackingStoreException e)
        {
            return false;
        }
    }


    @Override
    public String[] getKeys() throws BackingStoreException
    {
        return userPrefs.keys();
    }


    /**
     * Scans the key list linearly; if the store cannot be read, the message goes to stderr and the
     * key counts as absent.
     */
    @Override
    public boolean containsKey(final String key)
    {
        try
        {
            final String[] keys = userPrefs.keys();
            for (final String k : keys)
            {
                if (k.equals(key)) return true;
            }
            return false;
        }
        catch (final BackingStoreException e)
        {
            System.err.println(e.getMessage());
            return false;
        }
    }


    @Override
    public void removeNode() throws BackingStoreException
    {
        userPrefs.removeNode();
    }


    @Override
    public void removeKey(final String key)
    {
        userPrefs.remove(key);
        flush();
    }


    /**
     * The Preferences typed getters return the default both when the key is absent and when its
     * text does not parse as that type.
     */
    @Override
    public int getInt(final String key, final int defaultValue)
    {
        return userPrefs.getInt(key, defaultValue);
    }


    @Override
    public void putInt(final String key, final int value)
    {
        userPrefs.putInt(key, value);
        flush();
    }


    @Override
    public long getLong(final String key, final long defaultValue)
    {
        return userPrefs.getLong(key, defaultValue);
    }


    @Override
    public void putLong(final String key, final long value)
    {
        userPrefs.putLong(key, value);
        flush();
    }


    @Override
    public double getDouble(final String key, final double defaultValue)
    {
        return userPrefs.getDouble(key, defaultValue);
    }


    @Override
    public void putDouble(final String key, final double value)
    {
        userPrefs.putDouble(key, value);
        flush();
    }


    @Override
    public boolean getBoolean(final String key, final boolean defaultValue)
    {
        return userPrefs.getBoolean(key, defaultValue);
    }


    @Override
    public void putBoolean(final String key, final boolean value)
    {
        userPrefs.putBoolean(key, value);
        flush();
    }


    @Override
    public String getString(final String key, final String defaultValue)
    {
        return userPrefs.get(key, defaultValue);
    }


    /**
     * Null is routed to removeKey, so a later getString returns the caller's default.
     */
    @Override
    public void putString(final String key, final String value)
    {
        if (value != null)
        {
            userPrefs.put(key, value);
            flush();
        }
        else
        {
            removeKey(key);
        }
    }


    /**
     * Both parts must be present, non-empty and parse as int, otherwise the default comes back
     * whole; for example width "800" with no height, or height "abc", yields defaultValue.
     */
    @Override
    public Dimension getDimension(final String key, final Dimension defaultValue)
    {
        final String widthText = userPrefs.get(key + WIDTH, "");
        if (widthText.length() > 0)
        {
            final String heightText = userPrefs.get(key + HEIGHT, "");
            if (heightText.length() > 0)
            {
                try
                {
                    return new Dimension(Integer.parseInt(widthText), Integer.parseInt(heightText));
                }
                catch (final NumberFormatException e)
                {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }


    /**
     * Writes both entries and then flushes once; null removes both entries, flushing after each
     * one.
     */
    @Override
    public void putDimension(final String key, final Dimension dimension)
    {
        if (dimension != null)
        {
            final String widthText = String.valueOf(dimension.width);
            final String heightText = String.valueOf(dimension.height);
            userPrefs.put(key + WIDTH, widthText);
            userPrefs.put(key + HEIGHT, heightText);
            flush();
        }
        else
        {
            removeKey(key + WIDTH);
            removeKey(key + HEIGHT);
        }
    }


    /**
     * Follows the same rules as getDimension, using the ".X" and ".Y" entries.
     */
    @Override
    public Point getPoint(final String key, final Point defaultValue)
    {
        final String xText = userPrefs.get(key + X, "");
        if (xText.length() > 0)
        {
            final String yText = userPrefs.get(key + Y, "");
            if (yText.length() > 0)
            {
                try
                {
                    return new Point(Integer.parseInt(xText), Integer.parseInt(yText));
                }
                catch (final NumberFormatException e)
                {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }


    @Override
    public void putPoint(final String key, final Point point)
    {
        if (point != null)
        {
            final String xText = String.valueOf(point.x);
            final String yText = String.valueOf(point.y);
            userPrefs.put(key + X, xText);
            userPrefs.put(key + Y, yText);
            flush();
        }
        else
        {
            removeKey(key + X);
            removeKey(key + Y);
        }
    }


    /**
     * An absent key yields defaultValue; a stored path is turned into a File without checking that
     * it exists.
     */
    @Override
    public File getFile(final String key, final File defaultValue)
    {
        final String path = userPrefs.get(key, NULL_FILE);
        return NULL_FILE.equals(path) ? defaultValue : new File(path);
    }


    @Override
    public void putFile(final String key, final File file)
    {
        if (file != null)
        {
            userPrefs.put(key, file.getAbsolutePath());
            flush();
        }
        else
        {
            removeKey(key);
        }
    }


    /**
     * Compares the stored text to each constant's exact name; a name that matches no constant of
     * type falls back to defaultValue.
     */
    @Override
    public <E extends Enum<E>> E getEnum(final String key, final Class<E> type, final E defaultValue)
    {
        // user
        final String name = userPrefs.get(key, null);
        if (name != null)
        {
            for (final E constant : type.getEnumConstants())
            {
                if (constant.name().equals(name))
                {
                    return constant;
                }
            }
        }

        // default
        return defaultValue;
    }


    @Override
    public <E extends Enum<E>> void putEnum(final String key, final E value)
    {
        final String name = (value != null) ? value.name() : null;
        if (value != null)
        {
            putString(key, name);
        }
        else
        {
            removeKey(key);
        }
    }


    /**
     * Failures are printed to stderr and swallowed, so none of the put or remove methods throws on
     * a backing-store error.
     */
    private void flush()
    {
        try
        {
            userPrefs.flush();
        }
        catch (final BackingStoreException e)
        {
            System.err.println(e.getMessage());
        }
    }

}
