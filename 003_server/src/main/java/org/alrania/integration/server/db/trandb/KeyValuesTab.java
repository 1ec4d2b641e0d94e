/*
 * Reads and writes string settings in the key_values table, each found by key_name and stored in
 * either key_value or long_key_value. Every public method opens the table on first use through
 * ensureOpen. The getters share getValueImpl and the setters share setValueImpl, and each pair
 * differs only in the column it names.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrania.db.KongaDbUtils;

public final class KeyValuesTab extends TranDbTable
{
    public KeyValuesTab()
    {
        this(null);
    }

    public KeyValuesTab(final Connection connection)
    {
        super("key_values", connection);
    }

    public String getValueForKey(final String keyName) throws SQLException
    {
        return getValueImpl(keyName, "key_value");
    }

    /**
     * columnToFetch is concatenated into the SQL, so it must only ever be one of the fixed column
     * names passed by the two public getters. A missing key gives null; when several rows carry
     * the key, only the first is read.
     */
    private String getValueImpl(final String keyName,
            final String columnToFetch) throws SQLException
    {
        ensureOpen();

        final PreparedStatement statement = prepareStatement("select "
                + columnToFetch + " from key_values where key_name = ?");

        ResultSet resultSet = null;

        try
        {
            statement.setString(1, keyName);
            resultSet = statement.executeQuery();

            if (!resultSet.next())
            {
                return null;
            }

            return resultSet.getString(1);
        }
        finally
        {
            KongaDbUtils.close(resultSet);
            KongaDbUtils.close(statement);
        }
    }

    private void ensureOpen() throws SQLException
    {
        if (!isOpen())
        {
            open();
        }
    }

    public String getLongValueForKey(final String keyName) throws SQLException
    {
        return getValueImpl(keyName, "long_key_value");
    }

    public void setKeyValue(final String keyName, final String value)
            throws SQLException
    {
        setValueImpl(keyName, value, "key_value");
    }

    private void setValueImpl(final String keyName, final String value,
            final String column) throws SQLException
    {
        ensureOpen();
        // Deleting first gives replace semantics: after the insert, one row holds the key. Because
        // the whole row is removed, calling setKeyValue on a key written by setLongKeyValue drops
        // the long value, and the reverse.
        removeKey(keyName);

        final PreparedStatement statement = prepareStatement("insert into key_values"
                + " (key_name, " + column + ") values (?, ?)");

        try
        {
            statement.setString(1, keyName);
            statement.setString(2, value);
            statement.execute();
        }
        finally
        {
            KongaDbUtils.close(statement);
        }
    }

    /**
     * Deletes every row with this key; removing a key that is absent is not an error.
     */
    public void removeKey(final String keyName) throws SQLException
    {
        ensureOpen();

        final PreparedStatement statement =
                prepareStatement("delete from key_values where key_name = ?");

        try
        {
            statement.setString(1, keyName);
            statement.execute();
        }
        finally
        {
            KongaDbUtils.close(statement);
        }
    }

    public void setLongKeyValue(final String keyName, final String value)
            throws SQLException
    {
        setValueImpl(keyName, value, "long_key_value");
    }
}
