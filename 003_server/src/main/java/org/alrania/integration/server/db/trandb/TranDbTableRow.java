package org.alrania.integration.server.db.trandb;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Interface for working with a row in a DNI table.
 */
public interface TranDbTableRow
{
  /**
   * Populates the fields of this row from a result set.
   *
   * @param rs Result set.
   * @throws SQLException In case of SQL error reading from the result set.
   */
  void populate( ResultSet rs ) throws SQLException;
}
