package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.alrania.integration.data.entity.id.SalesforceBulkLoadId;

/**
 * Wrapper for transaction DB's <code>salesforcebulkloadstab</code>.
 */
public final class SalesforceBulkLoadsTab extends TranDbTable
{
    public SalesforceBulkLoadsTab()
    {
        super("salesforcebulkloadstab");
    }

    public SalesforceBulkLoadsTab(final Connection connection)
    {
        super("salesforcebulkloadstab", connection);
    }

    /**
     * Returns a single row of <code>salesforcebulkloadstab</code> for which
     * the primary key matches the input.
     * <p>
     * In terms of SQL, this amounts to:
     * <pre>
     *     "SELECT * FROM salesforcebulkloadstab "
     *     + "WHERE salesforcebulkload_id = ?"
     * </pre>
     *
     * @param bulkLoadId
     *      The id of a job to query the database for
     * @return
     *      A row of <code>salesforcebulkloadstab</code>
     */
    public SalesforceBulkLoadsTabRow query(final long bulkLoadId)
    throws SQLException
    {
        // A new executer is created for each call, because the bound id is captured in the
        // anonymous class.
        final PreparedStatementExecuter<SalesforceBulkLoadsTabRow> executer =
                new PreparedStatementExecuterImpl()
                {
                    @Override
                    protected void bindParams(final PreparedStatement statement)
                    throws SQLException
                    {
                        statement.setLong(1, bulkLoadId);
                    }
                };

        final String sql = "SELECT * FROM salesforcebulkloadstab "
                + "WHERE salesforcebulkload_id = ?";

        // Returns null if no row has that id.
        return executer.selectSingleRow(sql);
    }

    /**
     * Returns a single row of <code>guidsforsalesforcebulkloadsview</code>
     * for which the guid matches the input.
     * <p>
     * In terms of SQL, this amounts to:
     * <pre>
     *     "SELECT * FROM guidsforsalesforcebulkloadsview "
     *     + "WHERE guid = ?"
     * </pre>
     *
     * @param bulkLoadGuid
     *      The guid of a job to query the database for
     * @return
     *      A row of <code>guidsforsalesforcebulkloadsview</code>
     */
    public SalesforceBulkLoadsTabRow query(
            final SalesforceBulkLoadId bulkLoadGuid)
    throws SQLException
    {
        // Reads from a view, but maps the result into the same row type, so the view must expose
        // the table's column names.
        final PreparedStatementExecuter<SalesforceBulkLoadsTabRow> executer =
                new PreparedStatementExecuterImpl()
                {
                    @Override
                    protected void bindParams(final PreparedStatement statement)
                    throws SQLException
                    {
                        statement.setString(1, bulkLoadGuid.toString());
                    }
                };

        final String sql = "SELECT * FROM guidsforsalesforcebulkloadsview "
                + "WHERE guid = ?";

        // Returns null if no row matches the guid.
        return executer.selectSingleRow(sql);
    }

    /**
     * Ties executers to this table and creates SalesforceBulkLoadsTabRow instances for each
     * result.
     */
    private abstract class PreparedStatementExecuterImpl
    extends PreparedStatementExecuter<SalesforceBulkLoadsTabRow>
    {
        public PreparedStatementExecuterImpl()
        {
            super(SalesforceBulkLoadsTab.this);
        }

        @Override
        protected SalesforceBulkLoadsTabRow createEmptyRow()
        {
            return new SalesforceBulkLoadsTabRow();
        }
    }
}
