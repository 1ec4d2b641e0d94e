package org.alrania.db;

/**
 * The throwaway PostgreSQL that scripts/with-db.sh starts; its host and port come from the
 * environment that script sets.
 */
final class TestDb {
	static DBConnectionInfo info() {
		String host = System.getenv("ALRANIA_TEST_DB_HOST");
		String port = System.getenv("ALRANIA_TEST_DB_PORT");
		// Failing here names the script to use, rather than letting a connection to a null host
		// fail later.
		if (host == null || port == null) {
			throw new IllegalStateException("Run the tests through scripts/with-db.sh");
		}
		return new DBConnectionInfo("org.postgresql.Driver", "postgresql", host, Integer.parseInt(port), "alrania", "alrania", "");
	}

	private TestDb() {
	}
}
