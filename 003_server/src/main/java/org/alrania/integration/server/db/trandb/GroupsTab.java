/*
 * Reads one row of groupstab by group_id and turns it into a Group. query opens the table on first
 * use, binds the id and hands the result set to getRow, which fills a GroupsTabRow from the first
 * row; getGroup then converts that row.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrania.db.KongaDbUtils;
import org.alrania.integration.server.accesscontrol.Group;

public class GroupsTab extends TranDbTable
{
    public GroupsTab()
    {
        this(null);
    }

    public GroupsTab(final Connection connection)
    {
        super("groupstab", connection);
    }

    public GroupsTabRow query(final long groupId)
    throws SQLException
    {
        if (!isOpen())
        {
            open();
        }

        PreparedStatement statement = null;
        ResultSet resultSet = null;

        try
        {
            final String sql = "SELECT * FROM groupstab WHERE group_id = ?";
            statement = prepareStatement(sql);
            statement.setLong(1, groupId);

            resultSet = statement.executeQuery();
            return getRow(resultSet);
        }
        finally
        {
            KongaDbUtils.close(resultSet);
            KongaDbUtils.close(statement);
        }
    }

    public Group getGroup(final long groupId)
    throws SQLException
    {
        final GroupsTabRow row = query(groupId);
        // A missing group gives null instead of an exception, so callers must check for it.
        return (row != null) ? row.createGroup() : null;
    }

    private GroupsTabRow getRow(final ResultSet resultSet)
    throws SQLException
    {
        // Only the first row is read; when the query finds no row the method returns null.
        if (resultSet.next())
        {
            final GroupsTabRow row = new GroupsTabRow();
            row.populate(resultSet);
            return row;
        }

        return null;
    }
}
