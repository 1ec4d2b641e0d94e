/*
 * Caches permissions for each group and entity pair in front of another GroupPermissionsLookup.
 * Cache hits depend on how both parts of the pair compare equal, and groups compare by database id
 * only.
 */
package org.alrania.integration.server.accesscontrol;

import org.alrania.collections.Pair;
import org.alrania.integration.data.access.Permissions;
import org.alrania.integration.server.data.EntityDescriptor;

public final class CachedGroupPermissionsLookup 
	extends AbstractCachedLookup<Pair<Group, EntityDescriptor>, Permissions> 
	implements GroupPermissionsLookup {

	private final GroupPermissionsLookup impl;

	public CachedGroupPermissionsLookup(GroupPermissionsLookup impl) {
		this.impl = impl;
	}

	@Override
	public Permissions getPermissions(Group group, EntityDescriptor entityDescr) {
		return lookup(Pair.newPair(group, entityDescr));
	}

	@Override
	protected Permissions produceNewValue(Pair<Group, EntityDescriptor> key) {
		return impl.getPermissions(key.first, key.second);
	}

}
