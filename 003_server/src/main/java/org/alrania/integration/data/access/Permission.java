package org.alrania.integration.data.access;

import java.util.EnumSet;
import java.util.Set;

/**
 * The permissions a user or group can hold on an entity, each with the bit that stands for it
 * in the allowbits and denybits columns. OWNER's bit marks the owner of the entity.
 */
public enum Permission {
	/**
	 * Each bit is a distinct power of two, so a code can combine them, e.g. READ | WRITE = 3.
	 */
	READ(1),
	WRITE(2),
	EXECUTE(4),
	DELETE(8),
	CHANGE_PERMISSIONS(16),
	OWNER(32);

	private final int bit;

	private Permission(int bit) {
		this.bit = bit;
	}

	/**
	 * Gives the permissions whose bits are set in the code.
	 */
	public static Set<Permission> fromBitCode(int code) {
		Set<Permission> permissions = EnumSet.noneOf(Permission.class);
		for (Permission permission : values()) {
			// Bits outside these six are ignored, and code 0 gives an empty set; e.g. 33 gives
			// READ and OWNER.
			if ((code & permission.bit) != 0) {
				permissions.add(permission);
			}
		}
		return permissions;
	}
}
