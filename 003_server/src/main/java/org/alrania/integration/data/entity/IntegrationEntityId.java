/*
 * Pairs an entity type with a GUID that must match the hyphenated 8-4-4-4-12 hex form; equality
 * and hash use both parts.
 */
package org.alrania.integration.data.entity;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The GUID of an integration entity together with its type.
 */
public class IntegrationEntityId {
	private static final Pattern GUID = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

	private final EntityType entityType;
	private final UUID guid;

	/**
	 * @throws IllegalArgumentException if guid is not a GUID
	 */
	public IntegrationEntityId(EntityType entityType, String guid) {
		if (guid == null || !GUID.matcher(guid).matches()) {
			throw new IllegalArgumentException("Not a GUID: " + guid);
		}
		this.entityType = entityType;
		// The UUID keeps only the bits, so upper-case input comes back lower-case from toString.
		this.guid = UUID.fromString(guid);
	}

	public EntityType getEntityType() {
		return entityType;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof IntegrationEntityId)) {
			return false;
		}
		IntegrationEntityId other = (IntegrationEntityId) obj;
		// Classes are not compared, so a SourceId equals an IntegrationEntityId of type Source
		// with the same GUID.
		return entityType == other.entityType && guid.equals(other.guid);
	}

	@Override
	public int hashCode() {
		return 31 * entityType.hashCode() + guid.hashCode();
	}

	/**
	 * The GUID text.
	 */
	@Override
	public String toString() {
		return guid.toString();
	}
}
