/*
 * Holds one userstab row as nine typed column holders filled by populate and read through getters.
 * It also converts a populated row into a User from the access-control package. Only the id and
 * login are carried into that User; names, email, access level and timestamps stay available only
 * through the getters.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.alrania.integration.server.accesscontrol.User;
import org.alrania.integration.server.db.ColumnData;

public class UsersTabRow implements TranDbTableRow
{
  private final ColumnData<Integer> user_id = ColumnData.newIntColumn( "user_id" );
  private final ColumnData<String> first_name = ColumnData.newStringColumn( "first_name" );
  private final ColumnData<String> last_name = ColumnData.newStringColumn( "last_name" );
  private final ColumnData<String> login = ColumnData.newStringColumn( "login" );
  private final ColumnData<String> password = ColumnData.newStringColumn( "password" );
  private final ColumnData<String> email = ColumnData.newStringColumn( "email" );
  private final ColumnData<Integer> access_level = ColumnData.newIntColumn( "access_level" );
  private final ColumnData<Timestamp> inserttime = ColumnData.newTimestampColumn( "inserttime" );
  private final ColumnData<Timestamp> modtime = ColumnData.newTimestampColumn( "modtime" );

  @Override
  public void populate( ResultSet rs ) throws SQLException
  {
    // The caller must have moved the result set to a row first, because populate reads the current
    // row and never calls next().
    user_id.fetchValue( rs );
    first_name.fetchValue( rs );
    last_name.fetchValue( rs );
    login.fetchValue( rs );
    password.fetchValue( rs );
    email.fetchValue( rs );
    access_level.fetchValue( rs );
    inserttime.fetchValue( rs );
    modtime.fetchValue( rs );
  }

  public User createUser()
  {
    // A null user_id is taken as the sign that populate never ran, and this check also guards the
    // unboxing below.
    if ( user_id.getValue() == null ) throw new IllegalStateException( "This row has not been populated" );
    // The Integer id is unboxed to int. For example, a row with user_id 42 and login "admin"
    // becomes a User holding those two values.
    return new User( user_id.getValue().intValue(), login.getValue() );
  }

  public Integer get_user_id()
  {
    return user_id.getValue();
  }

  public String get_first_name()
  {
    return first_name.getValue();
  }

  public String get_last_name()
  {
    return last_name.getValue();
  }

  public String get_login()
  {
    return login.getValue();
  }

  public String get_password()
  {
    return password.getValue();
  }

  public String get_email()
  {
    return email.getValue();
  }

  public Integer get_access_level()
  {
    return access_level.getValue();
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
