/*
 * Identifies a user by database id only, so equality and hash ignore the name. Ids 0 and -1 count
 * as admin and -2 as anonymous, so any user holding one of these ids is treated that way, whatever
 * its name.
 */
package org.alrania.integration.server.accesscontrol;

public final class User {

	public final long dbId;
	public final String name;

	public User(long dbId, String name) {
		this.dbId = dbId;
		this.name = name;
	}

	public long getDatabaseId() {
		return dbId;
	}

	public String getName() {
		return name;
	}

	public boolean isAdmin() {
		return dbId == 0L || dbId == -1L;
	}
	
	public boolean isAnonymous() {
		return dbId == -2L;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof User) {
			return dbId == ((User) o).dbId;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Long.valueOf(dbId).hashCode();
	}

	@Override
	public String toString() {
		return "User [name=" + name + " / dbId = " + dbId + "]";
	}
}
