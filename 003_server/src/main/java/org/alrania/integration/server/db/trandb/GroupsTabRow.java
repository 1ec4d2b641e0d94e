/*
 * Holds one groupstab row as five typed columns, filled from a result set's current row by
 * populate and read back through the getters or turned into a Group.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.alrania.integration.server.accesscontrol.Group;
import org.alrania.integration.server.db.ColumnData;

public class GroupsTabRow implements TranDbTableRow
{
    private final ColumnData<Integer> group_id =
            ColumnData.newIntColumn("group_id");
    private final ColumnData<String> group_name =
            ColumnData.newStringColumn("group_name");
    private final ColumnData<String> description =
            ColumnData.newStringColumn("description");
    private final ColumnData<Timestamp> inserttime =
            ColumnData.newTimestampColumn("inserttime");
    private final ColumnData<Timestamp> modtime =
            ColumnData.newTimestampColumn("modtime");

    @Override
    public void populate(final ResultSet resultSet)
    throws SQLException
    {
        // populate reads the current row only; the caller must already have advanced the result
        // set with next, as GroupsTab.getRow does.
        group_id.fetchValue(resultSet);
        group_name.fetchValue(resultSet);
        description.fetchValue(resultSet);
        inserttime.fetchValue(resultSet);
        modtime.fetchValue(resultSet);
    }

    /**
     * Only the id and name go into the Group; the description and both timestamps stay on the row.
     */
    public Group createGroup()
    {
        // A null group_id means populate has not filled this row, or the row it read had no id;
        // either way no Group is built and IllegalStateException is thrown.
        if (group_id.getValue() == null)
        {
            throw new IllegalStateException("This row has not been populated");
        }

        return new Group(group_id.getValue(), group_name.getValue());
    }

    public Integer get_group_id()
    {
        return group_id.getValue();
    }

    public String get_group_name()
    {
        return group_name.getValue();
    }

    public String get_description()
    {
        return description.getValue();
    }

    public Timestamp get_inserttime()
    {
        return inserttime.getValue();
    }

    public Timestamp get_modtime()
    {
        return modtime.getValue();
    }
}
