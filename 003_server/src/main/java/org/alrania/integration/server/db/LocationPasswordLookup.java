package org.alrania.integration.server.db;

import com.google.common.base.Preconditions;

import java.sql.Connection;
import java.sql.SQLException;

import org.alrania.integration.data.access.Permission;
import org.alrania.integration.data.entity.IntegrationEntityId;
import org.alrania.integration.data.entity.id.SourceId;
import org.alrania.integration.data.entity.id.TargetId;
import org.alrania.integration.server.accesscontrol.AccessController;
import org.alrania.integration.server.accesscontrol.ServerAccessException;
import org.alrania.integration.server.accesscontrol.User;
import org.alrania.integration.server.crypto.Crypto;
import org.alrania.integration.server.db.trandb.SourcesTab;
import org.alrania.integration.server.db.trandb.TargetsTab;
import org.alrania.integration.server.idmappings.GuidToIdDbMapper;
import org.alrania.integration.server.idmappings.GuidToIdMappingException;

/**
 * Implements functionality to look up the password from the backend database.
 */
public class LocationPasswordLookup {

	/**
	 * Not owned by this class; it is never closed here.
	 */
	private final Connection tranDbConnection;
	/**
	 * Stays null until enableAccessControl is called, and while null, verifyAccess allows every
	 * lookup.
	 */
	private User alraniaUser;
	private AccessController accessController;

	/**
	 * Constructor.
	 * @param tranDbConnection the backend database connection.
	 */
	public LocationPasswordLookup(Connection tranDbConnection) {
		this.tranDbConnection = tranDbConnection;
	}

	/**
     * Enables access control, which means the given user will be required
     * to have read access to the deployed sources or targets whose password
     * is looked up. If the user does not have the necessary access, the
     * lookup will be rejected.
     * @param user the credentials of the Alrania user to use.
     * @param accessController the AccessController object used for
     * ensuring the user has sufficient permissions.
     */
    public void enableAccessControl(final User user, final AccessController accessController) {
        Preconditions.checkNotNull(user, "user");
        Preconditions.checkNotNull(accessController, "controller");
        this.alraniaUser = user;
        this.accessController = accessController;
    }

	/**
	 * Finds the password associated with a given source or target ID. If both
	 * IDs are provided, the source ID is preferred. If neither ID is provided,
	 * a ServerDbException is thrown since we have no way to locate the password.
	 * @param sourceIdString the ID of a deployed source (optional).
	 * @param targetIdString the ID of a deployed target (optional).
	 * @return The password, or null if no matching password could be found.
	 * @throws ServerDbException if an ID is invalid, none is provided, or database communication fails.
	 * @throws ServerAccessException if the user lacks permission to read the source or target.
	 */
	public String lookupPassword(String sourceIdString, String targetIdString) throws ServerDbException, ServerAccessException {
		// The source ID wins whenever it is non-null, even if a target ID is also given.
		if (sourceIdString != null) {
			SourceId sourceId;
			try {
				sourceId = new SourceId(sourceIdString);
			} catch (IllegalArgumentException e) {
				// A malformed ID is reported as ServerDbException, so callers see one checked
				// exception type for bad input.
				throw new ServerDbException("Invalid source ID: " + sourceIdString, e);
			}
			return this.lookupPasswordFromDeployedSource(sourceId);
		} else if (targetIdString != null) {
			TargetId targetId;
			try {
				targetId = new TargetId(targetIdString);
			} catch (IllegalArgumentException e) {
				throw new ServerDbException("Invalid target ID: " + targetIdString, e);
			}
			return this.lookupPasswordFromDeployedTarget(targetId);
		} else {
			throw new ServerDbException("No password has been specified, and no source or target ID provided.");
		}
	}

	/**
	 * Finds the password associated with a given source or target ID. If both
	 * IDs are provided, the source ID is preferred. If neither ID is provided,
	 * a ServerDbException is thrown since we have no way to locate the password.
	 * @param sourceId the ID of a deployed source (optional).
	 * @param targetId the ID of a deployed target (optional).
	 * @return The password, or null if no matching password could be found.
	 * @throws ServerDbException if no ID is provided or database communication fails.
	 * @throws ServerAccessException if the user lacks permission to read the source or target.
	 */
	public String lookupPassword(SourceId sourceId, TargetId targetId) throws ServerDbException, ServerAccessException {
		// Same order as the String overload: source first, then target, and an error when both are
		// null.
		if (sourceId != null) {
			return this.lookupPasswordFromDeployedSource(sourceId);
		} else if (targetId != null) {
			return this.lookupPasswordFromDeployedTarget(targetId);
		} else {
			throw new ServerDbException("No password has been specified, and no source or target ID provided.");
		}
	}

	private String lookupPasswordFromDeployedSource(SourceId guid) throws ServerDbException, ServerAccessException {
		try {
			GuidToIdDbMapper mapper = new GuidToIdDbMapper(this.tranDbConnection);
			Long id = mapper.getId(guid);
			// An unknown GUID gives null rather than an error.
			if (id == null) {
				return null;
			}

			String encryptedPassword = new SourcesTab(this.tranDbConnection).query(id.intValue()).get_password();
			// No stored password gives null before the access check, so a caller without
			// permission learns only that nothing is stored.
			if (encryptedPassword == null) {
				return null;
			}

			// Access is checked only after the row is found, and before decryption, so a denied
			// user never receives the decrypted value.
			this.verifyAccess(guid);
			return Crypto.decryptString(encryptedPassword);
		} catch (SQLException e) {
			// handleLookupException always throws, so the return below is reached only for the
			// compiler.
			handleLookupException(e);
		} catch (GuidToIdMappingException e) {
			handleLookupException(e);
		}

		return null;
	}

	private String lookupPasswordFromDeployedTarget(TargetId guid) throws ServerDbException, ServerAccessException {
		try {
			GuidToIdDbMapper mapper = new GuidToIdDbMapper(this.tranDbConnection);
			Long id = mapper.getId(guid);
			if (id == null) {
				return null;
			}

			// Same steps as the source lookup, but against the targets table.
			String encryptedPassword = new TargetsTab(this.tranDbConnection).query(id.intValue()).get_password();
			if (encryptedPassword == null) {
				return null;
			}

			this.verifyAccess(guid);
			return Crypto.decryptString(encryptedPassword);
		} catch (SQLException e) {
			handleLookupException(e);
		} catch (GuidToIdMappingException e) {
			handleLookupException(e);
		}

		return null;
	}
	
	private void verifyAccess(IntegrationEntityId entityId) throws ServerAccessException {
		// Access control is optional; both fields are set together by enableAccessControl, so
		// either being null means it is off.
		if (this.alraniaUser == null || this.accessController == null) {
			return;
		}

		if (!this.accessController.hasPermission(this.alraniaUser, entityId, Permission.READ)) {
			throw new ServerAccessException("The Alrania user " + this.alraniaUser.getName() + " does not have sufficient permissions to access this " + entityId.getEntityType() + ".");
		}
	}
	
	private static void handleLookupException(Exception exception) throws ServerDbException {
		// Always throws; its return type is void, so callers still need a return statement after
		// calling it.
		throw new ServerDbException("Failed to lookup the requested password from the backend database", exception);
	}

}
