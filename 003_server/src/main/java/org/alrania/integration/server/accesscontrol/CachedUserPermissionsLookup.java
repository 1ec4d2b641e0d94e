/*
 * Caches a user's permissions for each user and entity pair, passing misses to the wrapped lookup
 * while the shared cache lock is held, so misses are fetched one at a time. Entries stay until
 * reset, and two User objects with the same database id share entries.
 */
package org.alrania.integration.server.accesscontrol;

import org.alrania.collections.Pair;
import org.alrania.integration.data.access.Permissions;
import org.alrania.integration.server.data.EntityDescriptor;

public final class CachedUserPermissionsLookup 
	extends AbstractCachedLookup<Pair<User, EntityDescriptor>, Permissions> 
	implements UserPermissionsLookup {

	private final UserPermissionsLookup impl;

	public CachedUserPermissionsLookup(UserPermissionsLookup impl) {
		this.impl = impl;
	}

	@Override
	public Permissions getPermissions(User user, EntityDescriptor entityDescr)
			throws AccessLookupException {
		return lookup(Pair.newPair(user, entityDescr));
	}

	@Override
	protected Permissions produceNewValue(Pair<User, EntityDescriptor> key) {
		return impl.getPermissions(key.first, key.second);
	}
	
	@Override
	public void reset() {
		super.reset();
	}
}
