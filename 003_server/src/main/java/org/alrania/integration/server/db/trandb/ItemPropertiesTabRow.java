/*
 * Holds one key and value property row for an item, filled from a result set by populate. The two
 * id columns take their names from the constructor while keyname and keyvalue are fixed, so one
 * row class can read property tables whose id columns are named differently.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrania.integration.server.db.ColumnData;

public class ItemPropertiesTabRow implements TranDbTableRow
{
    private final ColumnData<Integer> table_id;
    private final ColumnData<Integer> item_id;
    private final ColumnData<String> keyname =
            ColumnData.newStringColumn("keyname");
    private final ColumnData<String> keyvalue =
            ColumnData.newStringColumn("keyvalue");

    public ItemPropertiesTabRow(final String tableIdColumnName,
            final String itemIdColumnName)
    {
        this.table_id = ColumnData.newIntColumn(tableIdColumnName);
        this.item_id = ColumnData.newIntColumn(itemIdColumnName);
    }

    @Override
    public void populate(final ResultSet resultSet)
    throws SQLException
    {
        table_id.fetchValue(resultSet);
        item_id.fetchValue(resultSet);
        keyname.fetchValue(resultSet);
        keyvalue.fetchValue(resultSet);
    }

    /**
     * Returns the column whose name was passed as tableIdColumnName.
     */
    public Integer get_properties_id()
    {
        return table_id.getValue();
    }

    public Integer get_item_id()
    {
        return item_id.getValue();
    }

    public String get_keyname()
    {
        return keyname.getValue();
    }

    public String get_keyvalue()
    {
        return keyvalue.getValue();
    }
}
