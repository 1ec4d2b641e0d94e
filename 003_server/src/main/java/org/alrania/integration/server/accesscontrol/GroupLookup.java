/*
 * Supplies the groups for a user; failures surface as unchecked AccessLookupException.
 */
package org.alrania.integration.server.accesscontrol;

import java.util.List;

public interface GroupLookup {
	List<Group> getGroups(User user) throws AccessLookupException;
}
