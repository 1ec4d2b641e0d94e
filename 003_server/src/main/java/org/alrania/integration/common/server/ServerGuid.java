package org.alrania.integration.common.server;

import java.util.UUID;

/**
 * The GUID that identifies this server, kept in TranDb under the key ServerGUID.
 */
public final class ServerGuid {
	private final UUID guid;

	/**
	 * @throws IllegalArgumentException if guid is not a GUID
	 */
	public ServerGuid(String guid) {
		// Equality uses the parsed UUID, so the same GUID in upper or lower case gives equal
		// ServerGuids.
		this.guid = UUID.fromString(guid);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ServerGuid && guid.equals(((ServerGuid) obj).guid);
	}

	@Override
	public int hashCode() {
		return guid.hashCode();
	}

	@Override
	public String toString() {
		// UUID.toString is lower case, whatever case the GUID was given in.
		return guid.toString();
	}
}
