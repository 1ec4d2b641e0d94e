package org.alrania.integration.data.access;

import java.util.EnumSet;
import java.util.Set;

/**
 * The permissions allowed and denied to one user or group on one entity.
 */
public final class Permissions {
	private final Set<Permission> allowed;
	private final Set<Permission> denied;

	/**
	 * Allows and denies nothing.
	 */
	public Permissions() {
		// Two separate empty sets, so the object allows and denies nothing.
		this(EnumSet.noneOf(Permission.class), EnumSet.noneOf(Permission.class));
	}

	public Permissions(Set<Permission> allowed, Set<Permission> denied) {
		// The sets are kept as given, so later changes to them show in the answers.
		this.allowed = allowed;
		this.denied = denied;
	}

	/**
	 * Allowed and denied are checked separately; one permission can be in both, and the caller
	 * decides which wins.
	 */
	public boolean isAllowed(Permission permission) {
		return allowed.contains(permission);
	}

	public boolean isDenied(Permission permission) {
		return denied.contains(permission);
	}

	/**
	 * True when the allowed code carries the owner's bit.
	 */
	public boolean isOwner() {
		// Only the allowed set is looked at; OWNER in the denied set does not change this answer.
		return allowed.contains(Permission.OWNER);
	}
}
