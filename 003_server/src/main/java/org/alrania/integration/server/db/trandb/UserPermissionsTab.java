/*
 * Reads the allow and deny bit masks for one user and one item from a permissions table whose name
 * is fixed per instance. The SELECT text is built once in the constructor. getPermissions opens
 * the connection if needed, binds the entity and user ids, and turns the first matching row into a
 * Permissions object via Permission.fromBitCode.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrania.db.KongaDbUtils;
import org.alrania.integration.data.access.Permission;
import org.alrania.integration.data.access.Permissions;
import org.alrania.integration.server.accesscontrol.AccessLookupException;
import org.alrania.integration.server.accesscontrol.User;
import org.alrania.integration.server.data.EntityDescriptor;

public class UserPermissionsTab extends TranDbTable
{
  private final String sql;

  public UserPermissionsTab( String tableName )
  {
    this( tableName, null );
  }

  public UserPermissionsTab( String tableName, Connection conn )
  {
    super( tableName, conn );

    // The table name is concatenated into the text because JDBC placeholders can stand only for
    // values, not for table names.
    this.sql = "SELECT allowbits, denybits FROM " + tableName +
      " WHERE item_id = ? AND user_id = ?";
  }

  public Permissions getPermissions( User user, EntityDescriptor entity ) throws SQLException
  {
    if ( !isOpen() )
    {
      open();
    }

    PreparedStatement st = null;
    ResultSet rs = null;
    try
    {
      st = prepareStatement( sql );
      st.setLong( 1, entity.getDatabaseId() );
      st.setLong( 2, user.getDatabaseId() );
      rs = st.executeQuery();

      if ( rs.next() )
      {
        // A SQL NULL in either column reads as 0 through getInt, and only the first matching row
        // is used.
        int allowBits = rs.getInt( 1 );
        int denyBits = rs.getInt( 2 );
        return new Permissions( Permission.fromBitCode( allowBits ),
          Permission.fromBitCode( denyBits ) );
      }
    }
    catch ( SQLException e )
    {
      throw new AccessLookupException( e );
    }
    finally
    {
      KongaDbUtils.close( rs );
      KongaDbUtils.close( st );
    }

    return new Permissions(); // default to no permissions
  }
}
