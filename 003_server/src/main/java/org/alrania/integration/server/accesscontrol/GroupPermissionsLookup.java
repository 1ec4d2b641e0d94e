/*
 * Supplies a group's permissions on one entity; AccessController checks these for each of a user's
 * groups.
 */
package org.alrania.integration.server.accesscontrol;

import org.alrania.integration.data.access.Permissions;
import org.alrania.integration.server.data.EntityDescriptor;

public interface GroupPermissionsLookup {
	Permissions getPermissions(Group grp, EntityDescriptor entityId);
}
