/*
 * Fixes the entity type to Project; the GUID still goes through the parent's format check.
 */
package org.alrania.integration.data.entity.id;

import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.data.entity.IntegrationEntityId;

/**
 * The id of a Project.
 */
public final class IntegrationProjectId extends IntegrationEntityId {
	public IntegrationProjectId(String guid) {
		super(EntityType.Project, guid);
	}
}
