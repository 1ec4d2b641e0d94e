/*
 * Runs a SELECT against a TranDbTable and maps the result to row objects, leaving each subclass to
 * supply an empty row and to bind the statement parameters. Worker holds the shared sequence: open
 * the table if needed, prepare, bindParams, execute, convert, then close the result set and the
 * statement. The two public select methods differ only in how they convert the result.
 */
package org.alrania.integration.server.db.trandb;

import com.google.common.collect.Lists;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.alrania.db.KongaDbUtils;

abstract class PreparedStatementExecuter<R extends TranDbTableRow>
{
    private final TranDbTable table;

    protected PreparedStatementExecuter(final TranDbTable table)
    {
        this.table = table;
    }

    protected abstract R createEmptyRow();

    public final R selectSingleRow(final String sql) throws SQLException
    {
        return new Worker<R>()
        {
            @Override
            protected R convertResultSet(final ResultSet resultSet)
            throws SQLException
            {
                // Only the first row is read; a query with no rows gives null.
                return resultSet.next() ? createAndPopulateRow(resultSet) : null;
            }
        }.run(sql);
    }

    public final List<R> selectSeveralRows(final String sql) throws SQLException
    {
        return new Worker<List<R>>()
        {
            @Override
            protected List<R> convertResultSet(final ResultSet resultSet)
            throws SQLException
            {
                // A query with no rows gives an empty list, never null.
                final List<R> rows = Lists.newArrayList();

                while (resultSet.next())
                {
                    rows.add(createAndPopulateRow(resultSet));
                }

                return rows;
            }
        }.run(sql);
    }

    private R createAndPopulateRow(final ResultSet resultSet)
    throws SQLException
    {
        final R row = createEmptyRow();
        row.populate(resultSet);
        return row;
    }

    protected abstract void bindParams(PreparedStatement statement)
    throws SQLException;

    private abstract class Worker<V>
    {
        public final V run(final String sql) throws SQLException
        {
            if (!table.isOpen())
            {
                table.open();
            }

            PreparedStatement statement = null;
            ResultSet resultSet = null;

            try
            {
                statement = table.prepareStatement(sql);
                // Binding happens after preparing and before executing, so bindParams must set
                // every placeholder in the sql passed to run.
                bindParams(statement);

                resultSet = statement.executeQuery();
                // convertResultSet must finish reading here, because the finally block closes the
                // result set and the statement as soon as it returns.
                return convertResultSet(resultSet);
            }
            finally
            {
                KongaDbUtils.close(resultSet);
                KongaDbUtils.close(statement);
            }
        }

        protected abstract V convertResultSet(final ResultSet resultSet)
        throws SQLException;
    }
}
