package org.alrania.integration.data.entity;

import org.alrania.integration.data.entity.id.IntegrationProjectId;
import org.alrania.integration.data.entity.id.SalesforceBulkLoadId;
import org.alrania.integration.data.entity.id.SourceId;
import org.alrania.integration.data.entity.id.TargetId;
import org.alrania.integration.data.entity.id.TransformationId;

/**
 * The kinds of integration entities that carry a GUID. The TranDb table names are made from the
 * plurals.
 */
public enum EntityType {
	/**
	 * Only the first five kinds have typed ids in getIntegrationId; the rest get a plain
	 * IntegrationEntityId.
	 */
	Project("Integration Projects"),
	Source("Sources"),
	Target("Targets"),
	Transformation("Transformations"),
	SalesforceBulkLoad("SalesforceBulkLoads"),
	WebServiceCall("Web Service Calls"),
	EmailMessage("Email Messages");

	private final String plural;

	private EntityType(String plural) {
		this.plural = plural;
	}

	/**
	 * The plural may hold spaces, e.g. "Integration Projects".
	 */
	public String getPlural() {
		return plural;
	}

	/**
	 * Gives the typed id of this kind of entity.
	 *
	 * @throws IllegalArgumentException if guid is not a GUID
	 */
	public IntegrationEntityId getIntegrationId(String guid) {
		// Every branch checks the GUID through the IntegrationEntityId constructor, so a bad guid
		// fails the same way for each kind.
		switch (this) {
		case Project:
			return new IntegrationProjectId(guid);
		case Source:
			return new SourceId(guid);
		case Target:
			return new TargetId(guid);
		case Transformation:
			return new TransformationId(guid);
		case SalesforceBulkLoad:
			return new SalesforceBulkLoadId(guid);
		// Covers WebServiceCall, EmailMessage and any kind added later without a case of its own.
		default:
			return new IntegrationEntityId(this, guid);
		}
	}
}
