/*
 * Resolves a group's permissions on an entity by picking a per-entity-type permissions table and
 * handing the query to a GroupPermissionsTab on the connection given at construction. The table
 * names are computed once at class load. getPermissions looks one up, builds a new table object
 * per call and wraps SQLExceptions in AccessLookupException.
 */
package org.alrania.integration.server.db.trandb;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import org.alrania.integration.data.access.Permissions;
import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.server.accesscontrol.AccessLookupException;
import org.alrania.integration.server.accesscontrol.Group;
import org.alrania.integration.server.accesscontrol.GroupPermissionsLookup;
import org.alrania.integration.server.data.EntityDescriptor;

public class TranDbGroupPermissionsLookup implements GroupPermissionsLookup
{
  /**
   * The static block fills this with every EntityType value, so a lookup can miss only for a null
   * key.
   */
  private static final Map<EntityType, String> tableNames = Maps.newEnumMap( EntityType.class );
  static {
    for ( EntityType type : EntityType.values() )
    {
      String tableName;
      switch ( type )
      {
        case WebServiceCall:
          tableName = "grouppermissionsforwebservicestab";
          break;
        case Project:
          tableName = "grouppermissionsforinterchangeprojectstab";
          break;
        case EmailMessage:
          tableName = "grouppermissionsformessagestab";
          break;
        default:
          // Types without a special case follow one pattern from the lowercased plural: a plural
          // of "Users" gives "grouppermissionsforuserstab".
          tableName = "grouppermissionsfor" + type.getPlural().toLowerCase() + "tab";
          break;
      }

      tableNames.put( type, tableName );
    }
  }


  private final Connection conn;

  public TranDbGroupPermissionsLookup( Connection conn )
  {
    Preconditions.checkNotNull( conn, "conn" );
    this.conn = conn;
  }

  @Override
  public Permissions getPermissions( Group group, EntityDescriptor entity )
    throws AccessLookupException
  {
    try
    {
      GroupPermissionsTab tab = new GroupPermissionsTab( getTableName( entity.getEntityType() ), conn );
      return tab.getPermissions( group, entity );
    }
    catch ( SQLException e )
    {
      throw new AccessLookupException( e );
    }
  }

  private static String getTableName( EntityType entityType )
  {
    String tableName = tableNames.get( entityType );
    // Thrown for a null entity type; getPermissions does not catch this unchecked exception, so it
    // passes through unwrapped.
    if ( tableName == null ) throw new IllegalArgumentException(
        "Unexpected entity type: " + entityType );

    return tableName;
  }
}
