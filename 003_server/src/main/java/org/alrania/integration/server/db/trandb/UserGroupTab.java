/*
 * Resolves memberships in user_grouptab both ways: a user's groups and a group's members. Each
 * lookup opens this table's connection if needed, selects the matching ids, and then fetches each
 * full object through a GroupsTab or UsersTab on that same connection, with one further query per
 * id. The statement and result set are closed in finally blocks, while the connection stays open
 * on this object.
 */
package org.alrania.integration.server.db.trandb;

import com.google.common.collect.Lists;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.alrania.db.KongaDbUtils;
import org.alrania.integration.server.accesscontrol.Group;
import org.alrania.integration.server.accesscontrol.User;

public class UserGroupTab extends TranDbTable
{
  public UserGroupTab()
  {
    this( null );
  }

  public UserGroupTab( Connection conn )
  {
    super( "user_grouptab", conn );
  }

  public List<Group> getGroupsForUser( User user ) throws SQLException
  {
    return getGroupsForUser( user.getDatabaseId() );
  }

  public List<Group> getGroupsForUser( long userId ) throws SQLException
  {
    if ( !isOpen() ) open();
    List<Group> groups = Lists.newArrayList();
    // The GroupsTab is handed this table's now-open connection rather than a new one.
    GroupsTab groupsTab = new GroupsTab( getConnection() );

    PreparedStatement st = null;
    ResultSet rs = null;
    try
    {
      // Select the group ids and loop through them to select the groups.
      st = prepareStatement( "SELECT group_id FROM user_grouptab WHERE user_id = ?" );
      st.setLong( 1, userId );
      rs = st.executeQuery();

      while ( rs.next() )
      {
        Group group = groupsTab.getGroup( rs.getLong( 1 ) );
        // Groups arrive in whatever order the database returns the ids, since the query has no
        // ORDER BY; a user with no rows gets an empty list.
        groups.add( group );
      }
    }
    finally
    {
      KongaDbUtils.close( rs );
      KongaDbUtils.close( st );
    }

    return groups;
  }

  public List<User> getMembers( Group group ) throws SQLException
  {
    return getMembers( group.getDatabaseId() );
  }

  public List<User> getMembers( long groupId ) throws SQLException
  {
    if ( !isOpen() ) open();
    List<User> users = Lists.newArrayList();
    UsersTab usersTab = new UsersTab( getConnection() );

    PreparedStatement st = null;
    ResultSet rs = null;
    try
    {
      // Select the user ids and loop through them to select the users.
      st = prepareStatement( "SELECT user_id FROM user_grouptab WHERE group_id = ?" );
      st.setLong( 1, groupId );
      rs = st.executeQuery();

      while ( rs.next() )
      {
        // Mirrors the group loop: one getUser query per member id, and whatever getUser returns,
        // including null for a missing user row, is added.
        User user = usersTab.getUser( rs.getLong( 1 ) );
        users.add( user );
      }
    }
    finally
    {
      KongaDbUtils.close( rs );
      KongaDbUtils.close( st );
    }

    return users;
  }
}
