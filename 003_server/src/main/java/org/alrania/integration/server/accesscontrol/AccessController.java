package org.alrania.integration.server.accesscontrol;

import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import org.alrania.integration.data.access.Permission;
import org.alrania.integration.data.access.Permissions;
import org.alrania.integration.data.entity.IntegrationEntityId;
import org.alrania.integration.server.data.EntityDescriptor;
import org.alrania.integration.server.idmappings.GuidToIdDbMapper;
import org.alrania.integration.server.idmappings.GuidToIdMappingException;

/**
 * All four collaborators must be set before use; hasPermission fails with a NullPointerException
 * if any of them is missing.
 */
public class AccessController {

	private CachedUserPermissionsLookup userPerms;
	private CachedGroupPermissionsLookup groupPerms;
	private CachedGroupLookup groupLookup;
	private GuidToIdDbMapper guidToIdMapper;

	public void setUserPermissionsLookup(UserPermissionsLookup lookup) {
		userPerms = new CachedUserPermissionsLookup(lookup);
	}

	public void setGroupPermissionsLookup(GroupPermissionsLookup lookup) {
		groupPerms = new CachedGroupPermissionsLookup(lookup);
	}

	public void setGroupLookup(GroupLookup lookup) {
		groupLookup = new CachedGroupLookup(lookup);
	}

	public void setGuidToIdMapper(GuidToIdDbMapper guidToIdMapper) {
		this.guidToIdMapper = guidToIdMapper;
	}

	/**
	 * Required after changes to users, groups or permissions, because cached results are never
	 * expired.
	 */
	public void clearCaches() {
		userPerms.reset();
		groupPerms.reset();
		groupLookup.reset();
	}

	public boolean hasPermission(User user, IntegrationEntityId entityId, Permission permission)
			throws AccessLookupException {
		try {
			if (isAdmin(user)) {
				return true;
			}
			// An entity with no local id, meaning it is unknown in the database, is treated as
			// denied rather than as an error.
			final Long entityLocalId = guidToIdMapper.getId(entityId);
			if (entityLocalId == null) {
				return false;
			}
			final EntityDescriptor descr = 
					new EntityDescriptor(entityId.getEntityType(), entityLocalId);
			// Admin status was already checked above, so it is not checked again here.
			return hasPermissionImpl(user, descr, permission, false);
		} catch (GuidToIdMappingException e) {
			throw new AccessLookupException(e);
		}
	}

	public boolean hasPermission(User user, EntityDescriptor entityDescr, Permission permission) {
		return hasPermissionImpl(user, entityDescr, permission, true);
	}

	/**
	 * Precedence order: admin, then owner, then an explicit user denial, then any group denial,
	 * then a user allow, then any group allow. Everything else is denied.
	 */
	private boolean hasPermissionImpl(User user, EntityDescriptor entityDescr, Permission permission,
			boolean verifyAdmin) {
		// If the user is admin, grant anything
		if (verifyAdmin && isAdmin(user)) {
			return true;
		}

		final Permissions userPermissions = userPerms.getPermissions(user, entityDescr);

		// If the user is owner, grant read and change-permissions access, and any other
		// access that is not explicitly denied
		if (checkOwner(userPermissions, permission)) {
			return true;
		}

		// If the permission is denied for the user, deny the access
		if (userPermissions.isDenied(permission)) {
			return false;
		}

		// So far the access is neither granted, nor denied for the user. The
		// decision will be made based on the groups permissions

		final Set<Permissions> currentGroupPemissions = Sets.newHashSet();
		final List<Group> groups = groupLookup.getGroups(user);
		// A denial from any group overrides an allow granted to the user directly.
		for (Group group : groups) {
			final Permissions permissions = groupPerms.getPermissions(group, entityDescr);
			if (permissions.isDenied(permission)) {
				return false;
			}
			currentGroupPemissions.add(permissions);
		}

		// If the access is granted for the user, grant the access to the
		// object
		if (userPermissions.isAllowed(permission)) {
			return true;
		}
		// Also, if it is granted for any of the users groups, grant the access
		for (Permissions permissions : currentGroupPemissions) {
			if (permissions.isAllowed(permission)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Owners always get READ and CHANGE_PERMISSIONS, even when those permissions are explicitly
	 * denied to them.
	 */
	private boolean checkOwner(Permissions permissions, Permission permission) {
		if (permissions.isOwner()) {
			if (permission == Permission.READ || permission == Permission.CHANGE_PERMISSIONS) {
				return true;
			} else {
				return !permissions.isDenied(permission);
			}
		}
		return false;
	}

	private boolean isAdmin(User user) {
		if (user.isAdmin()) {
			return true;
		}
		for (Group grp : groupLookup.getGroups(user)) {
			if (grp.isAdmin()) {
				return true;
			}
		}
		return false;
	}

}
