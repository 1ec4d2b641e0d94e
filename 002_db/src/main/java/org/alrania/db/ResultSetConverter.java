package org.alrania.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This interface allows the caller to get an object from a result set
 * directly, without preparing a model. The model is the result.
 * <p>
 * The conversion will be done only from the current row of the ResultSet.
 * It is the application's job to ensure that all is in order when calling
 * convert(resultSet).
 * </p>
 */

public interface ResultSetConverter {

    /**
     * Implementations read only the current or next row; returning null is how the converters here
     * signal no more rows.
     */
    Object convert(final ResultSet resultSet) throws SQLException;

}
