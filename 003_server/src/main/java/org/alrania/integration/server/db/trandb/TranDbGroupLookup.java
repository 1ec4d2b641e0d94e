/*
 * Answers GroupLookup requests with UserGroupTab queries over one connection that is fixed at
 * construction and must be non-null.
 */
package org.alrania.integration.server.db.trandb;

import com.google.common.base.Preconditions;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.alrania.integration.server.accesscontrol.AccessLookupException;
import org.alrania.integration.server.accesscontrol.Group;
import org.alrania.integration.server.accesscontrol.GroupLookup;
import org.alrania.integration.server.accesscontrol.User;

public class TranDbGroupLookup implements GroupLookup {
	
	private final Connection conn;
	
	public TranDbGroupLookup(Connection conn) {
		Preconditions.checkNotNull(conn, "conn");
		this.conn = conn;
	}

	@Override
	public List<Group> getGroups(User user) throws AccessLookupException {
		try {
			// A new UserGroupTab is made per call on the shared connection, and any SQLException
			// is rethrown wrapped in AccessLookupException.
			return(new UserGroupTab(conn).getGroupsForUser(user));
		} catch(SQLException e) {
			throw new AccessLookupException(e);
		}
	}

}
