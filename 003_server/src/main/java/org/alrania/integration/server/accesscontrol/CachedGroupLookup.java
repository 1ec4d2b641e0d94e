/*
 * Caches each user's group list in front of another GroupLookup, keyed by the user's database id,
 * until reset; a null result is not cached and is fetched again next time.
 */
package org.alrania.integration.server.accesscontrol;

import com.google.common.base.Preconditions;

import java.util.List;

public class CachedGroupLookup extends AbstractCachedLookup<User, List<Group>> implements GroupLookup {

	private final GroupLookup impl;

	public CachedGroupLookup(GroupLookup impl) {
		Preconditions.checkNotNull(impl, "impl");
		this.impl = impl;
	}

	@Override
	public List<Group> getGroups(User user) throws AccessLookupException {
		return lookup(user);
	}

	@Override
	protected List<Group> produceNewValue(User user) {
		return impl.getGroups(user);
	}
	
	@Override
	public void reset() {
		super.reset();
	}

}
