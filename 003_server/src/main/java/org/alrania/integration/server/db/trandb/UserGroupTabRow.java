/*
 * Maps one user_grouptab row onto five typed column holders. populate copies the current
 * result-set row into them, and the getters return the held values.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.alrania.integration.server.db.ColumnData;

/**
 * Row in the user_grouptab table.
 */

@SuppressWarnings( "UnusedDeclaration" )
public class UserGroupTabRow implements TranDbTableRow
{
  /**
   * user_groupid, user_id and group_id are Integer holders, so their getters return boxed values.
   */
  private final ColumnData<Integer> user_groupid = ColumnData.newIntColumn( "user_groupid" );
  private final ColumnData<Integer> user_id = ColumnData.newIntColumn( "user_id" );
  private final ColumnData<Integer> group_id = ColumnData.newIntColumn( "group_id" );
  private final ColumnData<Timestamp> inserttime = ColumnData.newTimestampColumn( "inserttime" );
  private final ColumnData<Timestamp> modtime = ColumnData.newTimestampColumn( "modtime" );

  @Override
  public void populate( ResultSet rs ) throws SQLException
  {
    // populate only reads and does not advance the cursor, so the caller must call next() first.
    user_groupid.fetchValue( rs );
    user_id.fetchValue( rs );
    group_id.fetchValue( rs );
    inserttime.fetchValue( rs );
    modtime.fetchValue( rs );
  }

  public Integer get_user_groupid()
  {
    return user_groupid.getValue();
  }

  public Integer get_user_id()
  {
    return user_id.getValue();
  }

  public Integer get_group_id()
  {
    return group_id.getValue();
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
