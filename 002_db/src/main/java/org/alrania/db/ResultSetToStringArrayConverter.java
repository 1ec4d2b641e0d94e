package org.alrania.db;

import com.google.common.collect.Lists;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Converts a ResultSet to a String array.
 * Features:
 * <ul>
 *   <li>Allows to choose max number of rows <code>0</code> = unlimited. By
 *       default: <code>0</code>.</li>
 * </ul>
 */
public final class ResultSetToStringArrayConverter implements ResultSetConverter {
    private final ResultSetToStringListConverter worker;
    private int maxNumberOfRows = 0;

    public ResultSetToStringArrayConverter() {
        this(new ResultSetToStringListConverter());
    }

    public ResultSetToStringArrayConverter(final ResultSetToStringListConverter worker) {
        this.worker = worker;
    }


    @Override
    public String[] convert(final ResultSet resultSet) throws SQLException {
        final List<String> list = worker.convert(resultSet);
        // A null list means the result set had no further row, and is passed on as null.
        return list != null ? list.toArray(new String[list.size()]) : null;
    }

    /**
     * Converts all rows matched by the result set into a list of
     * <code>String</code> arrays.
     * @param resultSet
     *            result set
     * @return list of arrays or empty list if ResultSet has no rows
     * @throws SQLException
     */
    public List<String[]> convertAll(final ResultSet resultSet) throws SQLException {
        final List<String[]> result = Lists.newArrayList();
        String[] row;
        // Checks the limit before converting, so no row beyond the limit is consumed from the
        // result set.
        while (!isMaxNumberOfRowsReached(result) &&
                (row = convert(resultSet)) != null) {
            result.add(row);
        }
        return result;
    }

    private boolean isMaxNumberOfRowsReached(final List<String[]> result) {
        // Zero or a negative value means no limit.
        return maxNumberOfRows > 0 && result.size() >= maxNumberOfRows;
    }

    public void setMaxNumberOfRows(final int maxNumberOfRows) {
        this.maxNumberOfRows = maxNumberOfRows;
    }
}
