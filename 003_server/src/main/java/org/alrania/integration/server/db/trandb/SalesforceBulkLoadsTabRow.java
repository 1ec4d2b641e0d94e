/*
 * Holds one bulk-load definition as fourteen typed columns: the id and name, the operation id, the
 * Salesforce object, action and external id, the source header, column indices and target fields,
 * two batch limits, and the time zone and date formats. SalesforceBulkLoadsTab fills these rows
 * from two queries, one on salesforcebulkloadstab by salesforcebulkload_id and one on
 * guidsforsalesforcebulkloadsview by guid. Both result sets must therefore supply every column
 * that populate reads.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrania.integration.server.db.ColumnData;

public final class SalesforceBulkLoadsTabRow implements TranDbTableRow
{
    private final ColumnData<Integer> salesforcebulkload_id =
            ColumnData.newIntColumn("salesforcebulkload_id");
    private final ColumnData<String> salesforcebulkload_name =
            ColumnData.newStringColumn("salesforcebulkload_name");
    /**
     * operation_id, recs_per_batch and chars_per_batch are read as Integer columns, like the id;
     * the other ten columns are strings.
     */
    private final ColumnData<Integer> operation_id =
            ColumnData.newIntColumn("operation_id");
    private final ColumnData<String> salesforce_object =
            ColumnData.newStringColumn("salesforce_object");
    private final ColumnData<String> action =
            ColumnData.newStringColumn("action");
    private final ColumnData<String> external_id =
            ColumnData.newStringColumn("external_id");
    private final ColumnData<String> source_header =
            ColumnData.newStringColumn("source_header");
    /**
     * source_column_indices and target_fields come back as single strings; any splitting into
     * separate values is left to the caller.
     */
    private final ColumnData<String> source_column_indices =
            ColumnData.newStringColumn("source_column_indices");
    private final ColumnData<String> target_fields =
            ColumnData.newStringColumn("target_fields");
    private final ColumnData<Integer> recs_per_batch =
            ColumnData.newIntColumn("recs_per_batch");
    private final ColumnData<Integer> chars_per_batch =
            ColumnData.newIntColumn("chars_per_batch");
    /**
     * timezone, date_fmt and datetime_fmt are kept as raw strings; nothing here parses or checks
     * them.
     */
    private final ColumnData<String> timezone =
            ColumnData.newStringColumn("timezone");
    private final ColumnData<String> date_fmt =
            ColumnData.newStringColumn("date_fmt");
    private final ColumnData<String> datetime_fmt =
            ColumnData.newStringColumn("datetime_fmt");

    /**
     * Reads from the current row only; the executer has already called next before it passes the
     * result set here.
     */
    @Override
    public void populate(final ResultSet resultSet) throws SQLException
    {
        salesforcebulkload_id.fetchValue(resultSet);
        salesforcebulkload_name.fetchValue(resultSet);
        operation_id.fetchValue(resultSet);
        salesforce_object.fetchValue(resultSet);
        action.fetchValue(resultSet);
        external_id.fetchValue(resultSet);
        source_header.fetchValue(resultSet);
        source_column_indices.fetchValue(resultSet);
        target_fields.fetchValue(resultSet);
        recs_per_batch.fetchValue(resultSet);
        chars_per_batch.fetchValue(resultSet);
        timezone.fetchValue(resultSet);
        date_fmt.fetchValue(resultSet);
        datetime_fmt.fetchValue(resultSet);
    }

    /**
     * The getters do no conversion and never touch the database; they only return what the last
     * populate stored.
     */
    public Integer get_salesforcebulkload_id()
    {
        return salesforcebulkload_id.getValue();
    }

    public String get_salesforcebulkload_name()
    {
        return salesforcebulkload_name.getValue();
    }

    public Integer get_operation_id()
    {
        return operation_id.getValue();
    }

    public String get_salesforce_object()
    {
        return salesforce_object.getValue();
    }

    public String get_action()
    {
        return action.getValue();
    }

    public String get_external_id()
    {
        return external_id.getValue();
    }

    public String get_source_header()
    {
        return source_header.getValue();
    }

    public String get_source_column_indices()
    {
        return source_column_indices.getValue();
    }

    public String get_target_fields()
    {
        return target_fields.getValue();
    }

    public Integer get_recs_per_batch()
    {
        return recs_per_batch.getValue();
    }

    public Integer get_chars_per_batch()
    {
        return chars_per_batch.getValue();
    }

    public String get_timezone()
    {
        return timezone.getValue();
    }

    public String get_date_fmt()
    {
        return date_fmt.getValue();
    }

    public String get_datetime_fmt()
    {
        return datetime_fmt.getValue();
    }
}
