/*
 * Reads the next row of a result set into a list of column strings. Subclasses can change how each
 * column is read by overriding readValueAsString.
 */
package org.alrania.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts a ResultSet to a List of <code>String</code>.
 */
public class ResultSetToStringListConverter implements ResultSetConverter {

    @Override
    public final List<String> convert(final ResultSet resultSet) throws SQLException {
        List<String> list = null;
        if (resultSet.next()) {
            list = new ArrayList<String>();
            final int colCount = resultSet.getMetaData().getColumnCount();
            for (int j = 1; j <= colCount; j++) {
                list.add(readValueAsString(resultSet, j));
            }
        }
        // Null means the cursor has no further row, which is how callers detect the end.
        return list;
    }

    protected String readValueAsString(final ResultSet resultSet, final int column)
            throws SQLException {
        return resultSet.getString(column);
    }
}
