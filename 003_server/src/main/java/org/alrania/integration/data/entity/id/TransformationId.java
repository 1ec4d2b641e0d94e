/*
 * Fixes the entity type to Transformation; the GUID still goes through the parent's format check.
 */
package org.alrania.integration.data.entity.id;

import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.data.entity.IntegrationEntityId;

/**
 * The id of a Transformation.
 */
public final class TransformationId extends IntegrationEntityId {
	public TransformationId(String guid) {
		super(EntityType.Transformation, guid);
	}
}
