/*
 * Stand-in for the plugin host's SDK: the pipeline engine that loads plugins is not part of this
 * repository. Only the members that 005_system calls are here.
 */
package org.alrania.plugin.sdk;

/**
 * The operation a plugin runs in; its database id is the operation_id in TranDb.
 */
public final class Operation {
	private final long databaseId;

	public Operation(long databaseId) {
		this.databaseId = databaseId;
	}

	public long getDatabaseId() {
		return databaseId;
	}
}
