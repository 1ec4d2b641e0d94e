/*
 * Fixes the entity type to Target; the GUID still passes the parent's format check.
 */
package org.alrania.integration.data.entity.id;

import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.data.entity.IntegrationEntityId;

/**
 * The id of a Target.
 */
public final class TargetId extends IntegrationEntityId {
	public TargetId(String guid) {
		super(EntityType.Target, guid);
	}
}
