/*
 * Fixes the entity type to SalesforceBulkLoad; the GUID still goes through the parent's format
 * check.
 */
package org.alrania.integration.data.entity.id;

import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.data.entity.IntegrationEntityId;

/**
 * The id of a SalesforceBulkLoad.
 */
public final class SalesforceBulkLoadId extends IntegrationEntityId {
	public SalesforceBulkLoadId(String guid) {
		super(EntityType.SalesforceBulkLoad, guid);
	}
}
