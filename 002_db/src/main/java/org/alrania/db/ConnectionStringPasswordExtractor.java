/*
 * Finds a password entry in a semicolon-separated connection string, matching the key
 * case-insensitively either at the start or directly after a ';'. The constructor extracts the
 * value once and caches it. removePassword later locates the key again and cuts the key, the value
 * and one separator out of the original string.
 */
package org.alrania.db;

public class ConnectionStringPasswordExtractor {
    private static final String KEY = "pwd=";
    private final String connection;
    private final String password;

    public ConnectionStringPasswordExtractor(final String connection) {
        if (connection == null) {
            throw new NullPointerException("connection");
        }
        this.connection = connection;
        password = extractPassword();
    }

    public boolean isDefiningPassword() {
        return password != null;
    }

    public String getPassword() {
        return password;
    }

    public String removePassword() {
        if (password == null) {
            return connection;
        }
        // "Server=myServer;PWD=myPassword;Database=myDb;"
        final int start = findPwdKeyStartPos();
        // end is the index just past the value: for "Server=s;PWD=p;Database=d;" start is 9 and
        // end is 14, giving the prefix "Server=s;" and the rest ";Database=d;".
        final int end = start + KEY.length() + password.length();
        String result = connection.substring(0, start);
        if (end < connection.length()) {
            // The ';' after the value is dropped only when the prefix is empty or already ends in
            // ';', so the result becomes "Server=s;Database=d;" with no doubled separator.
            if (connection.charAt(end) == ';'
                    && (result.length() == 0 || result.endsWith(";"))) {
                // "Server=myServer;Database=myDb;"
                result += connection.substring(end + 1);
            } else {
                result += connection.substring(end);
            }
        }
        return result;
    }

    private String extractPassword() {
        final int startPos = findPwdKeyStartPos();
        if (startPos < 0) {
            return null;
        }
        final int valueStart = startPos + KEY.length();
        // An empty value, as in "pwd=;" or a trailing "pwd=", counts as no password.
        if (valueStart >= connection.length()
                || connection.charAt(valueStart) == ';') {
            return null;
        }
        final int endPos = connection.indexOf(';', valueStart);
        return endPos < 0 ? //
        connection.substring(valueStart)
                : connection.substring(valueStart, endPos);
    }

    /**
     * Limitations: Does not take into consideration escaping.
     */
    private int findPwdKeyStartPos() {
        final String connectionInLowerCase = connection.toLowerCase();

        if (connectionInLowerCase.startsWith(KEY)) {
            return 0;
        }

        // Requiring ';' before the key stops a longer key ending in "pwd=" from matching.
        final int index = connectionInLowerCase.indexOf(";" + KEY);
        if (index >= 0) {
            return index + 1;
        }

        return -1;
    }
}
