package org.alrania.integration.server.db;

import com.google.common.base.Preconditions;

import java.sql.Connection;
import java.sql.SQLException;

import org.alrania.integration.common.server.ServerGuid;
import org.alrania.integration.server.ServerGuidLookup;
import org.alrania.integration.server.db.trandb.KeyValuesTab;
import org.alrania.integration.server.exception.ServerConfigurationException;

/**
 * @see org.alrania.integration.server.ServerGuidLookup
 */
public final class ServerGuidDatabaseLookup implements ServerGuidLookup {

    private final Connection tranDbConnection;
    private ServerGuid guid;

    /**
     * Constructor.
     * @param tranDbConnection the DB connection to the Transaction DB.
     */
    public ServerGuidDatabaseLookup(final Connection tranDbConnection) {
        // Fails at construction instead of at the first lookup.
        Preconditions.checkNotNull(tranDbConnection);
        this.tranDbConnection = tranDbConnection;
    }

    /** @return the server GUID from the database. */
	@Override
    public ServerGuid lookupGuid() throws ServerConfigurationException {
        // Cached after the first success; a failure caches nothing, so the next call queries
        // again. Not synchronized, so concurrent first calls may both query.
        if (this.guid == null) {
            this.guid = lookupGuidFromDatabase();
        }

        return this.guid;
    }

    /**
     * Gets the server GUID from the database
     * @return the server GUID.
     * @throws ServerConfigurationException if the GUID is not set in the DB, or if the
     *   GUID cannot be retrieved from the DB.
     */
    private ServerGuid lookupGuidFromDatabase() throws ServerConfigurationException {
        try {
            // The key string must match the row name stored in the key-value table exactly.
            final String serverGuidStr = new KeyValuesTab(this.tranDbConnection).getValueForKey("ServerGUID");
            if (serverGuidStr == null) {
                // A missing key is a configuration error, not a database error, so it is reported
                // the same way as a connection failure.
                throw new ServerConfigurationException("The ServerGUID has not been set in the backend database.");
            }

            return new ServerGuid(serverGuidStr);
        } catch (final SQLException e) {
            // Wraps the SQL failure so callers handle a single exception type.
            throw new ServerConfigurationException(e);
        }
    }
}
