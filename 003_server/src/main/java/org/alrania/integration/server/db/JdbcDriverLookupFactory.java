package org.alrania.integration.server.db;

/**
 * Factory for JDBC driver information lookups.
 *
 */
public final class JdbcDriverLookupFactory {

    /**
     * Constructor.
     */
    private JdbcDriverLookupFactory() {
    }

    /**
     * @return a newly created JdbcDriverLookup implementation.
     */
    public static JdbcDriverLookup newLookup() {
        // A new instance on every call; the implementation keeps no state between calls.
        return new JdbcDriverLookupImpl();
    }
}
