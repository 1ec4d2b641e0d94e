/*
 * Pairs each isolation level with its JDBC Connection code. apply sets that code on a connection,
 * and fromCode maps a code back to a constant.
 */
package org.alrania.db;

import java.sql.Connection;
import java.sql.SQLException;

public enum TransactionIsolationLevel {
    /**
     * 0 matches Connection.TRANSACTION_NONE; apply leaves the connection's isolation level as it is.
     */
    DEFAULT(0), //
    READ_UNCOMMITTED(Connection.TRANSACTION_READ_UNCOMMITTED), //
    READ_COMMITTED(Connection.TRANSACTION_READ_COMMITTED), //
    REPEATABLE_READ(Connection.TRANSACTION_REPEATABLE_READ), //
    SERIALIZABLE(Connection.TRANSACTION_SERIALIZABLE);

    private final int code;

    private TransactionIsolationLevel(final int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void apply(final Connection connection) throws SQLException {
        // DEFAULT is skipped, so the connection keeps the level its driver gave it.
        if (this != DEFAULT) {
            connection.setTransactionIsolation(code);
        }
    }

    /**
     * Unknown codes fall back to DEFAULT, so fromCode(3) and fromCode(0) both return DEFAULT.
     */
    public static TransactionIsolationLevel fromCode(final int code) {
        for (final TransactionIsolationLevel isolationLevel : values()) {
            if (isolationLevel.code == code) {
                return isolationLevel;
            }
        }
        return TransactionIsolationLevel.DEFAULT;
    }
}
