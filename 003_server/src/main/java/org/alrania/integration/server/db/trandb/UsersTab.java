/*
 * Looks up users in userstab by login and password, by numeric id, or by GUID through
 * guidsforusersview, each time as a single-row query. Every lookup creates an anonymous executer
 * that binds its parameters, while the inner base class links it to this table and supplies empty
 * UsersTabRow objects. The getUser methods turn a found row into a User or return null.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.alrania.integration.server.accesscontrol.User;

public class UsersTab extends TranDbTable
{
  public UsersTab()
  {
    this( null );
  }

  public UsersTab( Connection conn )
  {
    super( "userstab", conn );
  }

  public User getUser( String userName, String md5Pwd ) throws SQLException
  {
    PreparedStatementExecuterImpl st = new PreparedStatementExecuterImpl()
    {
      @Override
      protected void bindParams( PreparedStatement pstmt ) throws SQLException
      {
        // Both sides are lowercased, the argument here and login by LOWER() in the SQL, so "Admin"
        // matches a stored "ADMIN". The password must match exactly.
        pstmt.setString( 1, userName.toLowerCase() );
        pstmt.setString( 2, md5Pwd );
      }
    };

    final UsersTabRow row = st.selectSingleRow(
      "SELECT * FROM userstab WHERE LOWER(login) = ? and password = ?" );

    return row != null ? row.createUser() : null;
  }

  public User getUser( long userId ) throws SQLException
  {
    UsersTabRow row = query( userId );
    // Shares query(long) with callers that want the whole row rather than a User.
    return row != null ? row.createUser() : null;
  }

  public UsersTabRow query( final long userId ) throws SQLException
  {
    PreparedStatementExecuterImpl st = new PreparedStatementExecuterImpl()
    {
      @Override
      protected void bindParams( PreparedStatement pstmt ) throws SQLException
      {
        pstmt.setLong( 1, userId );
      }
    };

    return st.selectSingleRow(
      "SELECT * FROM userstab WHERE user_id = ?" );
  }

  public UsersTabRow query( final String userGuid ) throws SQLException
  {
    PreparedStatementExecuterImpl st = new PreparedStatementExecuterImpl()
    {
      @Override
      protected void bindParams( PreparedStatement pstmt ) throws SQLException
      {
        pstmt.setString( 1, userGuid );
      }
    };

    return st.selectSingleRow(
      "SELECT * FROM guidsforusersview WHERE guid = ?" );
  }

  private abstract class PreparedStatementExecuterImpl
    extends PreparedStatementExecuter<UsersTabRow>
  {
    public PreparedStatementExecuterImpl()
    {
      super( UsersTab.this );
    }

    @Override
    protected UsersTabRow createEmptyRow()
    {
      return new UsersTabRow();
    }
  }
}
