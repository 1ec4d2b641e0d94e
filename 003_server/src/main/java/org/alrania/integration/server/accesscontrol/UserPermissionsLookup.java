/*
 * Supplies a user's own permissions on one entity; AccessController weighs these against the
 * permissions of the user's groups.
 */
package org.alrania.integration.server.accesscontrol;

import org.alrania.integration.data.access.Permissions;
import org.alrania.integration.server.data.EntityDescriptor;

public interface UserPermissionsLookup {
	Permissions getPermissions(User user, EntityDescriptor entityId) throws AccessLookupException;
}
