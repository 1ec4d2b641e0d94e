/*
 * Fixes the entity type to Source; the GUID still passes the parent's format check.
 */
package org.alrania.integration.data.entity.id;

import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.data.entity.IntegrationEntityId;

/**
 * The id of a Source.
 */
public final class SourceId extends IntegrationEntityId {
	public SourceId(String guid) {
		super(EntityType.Source, guid);
	}
}
