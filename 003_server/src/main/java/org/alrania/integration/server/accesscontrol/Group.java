/*
 * Identifies a group by its database id: equality and hash use only that id, so the name plays no
 * part. The group with id 0 counts as admin, and AccessController grants every permission to its
 * members.
 */
package org.alrania.integration.server.accesscontrol;

public class Group {
	public final long dbId;
	public final String name;

	public Group(long dbId, String name) {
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
		return dbId == 0L;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof Group) {
			return dbId == ((Group) o).dbId;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Long.valueOf(dbId).hashCode();
	}

	@Override
	public String toString() {
		return "Group [name=" + name + " / dbId = " + dbId + "]";
	}
}
