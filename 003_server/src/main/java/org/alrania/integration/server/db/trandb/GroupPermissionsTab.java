/*
 * Looks up the allow and deny permission bits that a group holds on one item, in a table whose
 * name is given at construction, and turns them into a Permissions value. The query text is built
 * once per instance. getPermissions opens the table on first use, binds the item and group ids,
 * and decodes the first matching row.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrania.db.KongaDbUtils;
import org.alrania.integration.data.access.Permission;
import org.alrania.integration.data.access.Permissions;
import org.alrania.integration.server.accesscontrol.AccessLookupException;
import org.alrania.integration.server.accesscontrol.Group;
import org.alrania.integration.server.data.EntityDescriptor;

/**
 * Wrapper for transaction DB's group permissions table.
 */
public class GroupPermissionsTab extends TranDbTable
{
    private final String sql;

    public GroupPermissionsTab(final String tableName)
    {
        this(tableName, null);
    }

    public GroupPermissionsTab(final String tableName,
            final Connection connection)
    {
        super(tableName, connection);

        // The table name is concatenated into the SQL while both ids stay bound parameters, so the
        // name must be a plain table identifier.
        this.sql = "SELECT allowbits, denybits FROM " + tableName
                + " WHERE item_id = ? AND group_id = ?";
    }

    public Permissions getPermissions(final Group group,
            final EntityDescriptor descriptor)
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
            statement = prepareStatement(sql);
            // Parameter order follows the WHERE clause: item id first, group id second.
            statement.setLong(1, descriptor.getDatabaseId());
            statement.setLong(2, group.getDatabaseId());

            resultSet = statement.executeQuery();

            // Only the first matching row is used; any further rows for the same item and group
            // are ignored.
            if (resultSet.next())
            {
                int allowBits = resultSet.getInt(1);
                int denyBits = resultSet.getInt(2);

                return new Permissions(Permission.fromBitCode(allowBits),
                        Permission.fromBitCode(denyBits));
            }
        }
        catch (final SQLException e)
        {
            // Any SQL failure while preparing, binding or reading comes out as
            // AccessLookupException, with the original exception kept as its cause.
            throw new AccessLookupException(e);
        }
        finally
        {
            KongaDbUtils.close(resultSet);
            KongaDbUtils.close(statement);
        }

        // No matching row: default to empty allow and deny permissions
        return new Permissions();
    }
}
