/*
 * Writes a map of named DataElements into OperationDataElementTab as one session, giving every row
 * the same newly allocated SessionId. addDataElements runs the inserts as a single transaction
 * when the connection was in auto-commit mode, and reuses one prepared statement across rows
 * before closing it at the end. Each row stores the value as the type name, a dot and the
 * element's text, so an INT element holding 42 is stored as "int.42". The method is synchronized
 * because the statement is kept in a field.
 */
package org.alrania.integration.server.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

import org.alrania.db.KongaDbUtils;

public class OperationDataElementManager {
    
    private static final String PREPARED_INSERT_SQL = "INSERT INTO OperationDataElementTab (SessionId, DataElementName, " +
    "StringValue) VALUES (?,?,?)";
    
    private Connection connection = null;
    
    private PreparedStatement preparedStatement = null;


    public OperationDataElementManager(Connection connection) throws SQLException {
        KongaDbUtils.isValidForWriting(connection);
        this.connection = connection;  
    }
    
    
    
    public synchronized int addDataElements(Map<String, DataElement> dataElements) throws SQLException {
        // An empty map returns -1, since no id is allocated until the first row is written.
        int sessionId = -1;
        this.preparedStatement = null;
        if (dataElements.isEmpty()) {
            return sessionId;
        }
        
        boolean isAutoCommit = connection.getAutoCommit();
        try {
            // Auto-commit is turned off only if it was on, which makes the inserts one unit; a
            // caller that already manages a transaction must commit or roll back itself.
            if (isAutoCommit) {
                connection.setAutoCommit(false);
            }

            for (Map.Entry<String, DataElement> entry : dataElements.entrySet()) {
                String key = entry.getKey();
                DataElement dataElement = entry.getValue();

                sessionId = addDataElement(key, dataElement, sessionId, connection);
            }
        } catch (SQLException e) {
            // The rows already inserted must not be committed when auto-commit is turned back on.
            if (isAutoCommit) {
                connection.rollback();
            }
            throw e;
        } finally {
            KongaDbUtils.close(preparedStatement);
            this.preparedStatement = null;
            // Under JDBC, turning auto-commit back on commits the pending inserts, which is how a
            // successful batch is saved.
            if (isAutoCommit) {
                connection.setAutoCommit(isAutoCommit);
            }
        }
        
        return sessionId;
    }
    
    
    

    private int addDataElement(String name, DataElement dataElement, int sessionId, 
            Connection connection) throws SQLException {
        // The first row allocates the id from the table, and every later row reuses it.
        if (sessionId < 0) {
            sessionId = KongaDbUtils.getNextId("OperationDataElementTab", "SessionId", connection);
        }
        
        if (this.preparedStatement == null) {
            this.preparedStatement = connection.prepareStatement(PREPARED_INSERT_SQL);
        }
        this.preparedStatement.setLong(1, sessionId);
        this.preparedStatement.setString(2, name);
        this.preparedStatement.setString(3, dataElement.getType().toString() + "." + dataElement.toString());
        
        this.preparedStatement.executeUpdate();
        return sessionId;
    }
}
