package org.alrania.integration.server.db.msgdb;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.alrania.db.KongaDbUtils;
import org.alrania.integration.server.data.DataElement;

/**
 * The MsgDb class is DB Wrapper for MsgDb
 * database.
 * The responsibilities are:
 * <ul>
 * <li> inserting logging info to MsgDb and
 * <li> updating logging info in MsgDb
 * </ul>
 */
public class MsgDb
{
    private Connection msgDbConnection;

    /**
     * Progress states of a sending message, each mapped to the integer stored for it in the
     * database.
     */
    public enum SendingProgressStatus
    {
        ERROR    (-1),
        NOT_SENT (0),
        SENDING  (1),
        SENT     (2);

        private int progressStatus;

        SendingProgressStatus (int p)
        {
            progressStatus = p;
        }

        /**
         * Returns the integer stored for this state: -1 for ERROR, then 0, 1 and 2 for NOT_SENT,
         * SENDING and SENT.
         */
        public int toInt ()
        {
            return this.progressStatus;
        }

    }

    /**
     * Construct a MsgDb based on a JDBC connection
     *
     * @param msgDbConnection
     * A valid Connection object to a MsgDb compatible
     * database.
     *
     * @throws SQLException
     * <li> if a database access error occurs
     * <li> if this method is called on a closed connection
     */
    public MsgDb (Connection msgDbConnection)
    throws SQLException
    {
        // Runs the KongaDbUtils write-readiness check on the connection before it is kept.
        KongaDbUtils.isValidForWriting (msgDbConnection);

        this.msgDbConnection = msgDbConnection;
    }

    /**
     * Returns a new statement on the wrapped connection; the caller owns it and must close it.
     */
    public Statement createStatement()
    throws SQLException
    {
        return msgDbConnection.createStatement();
    }

    /**
     * Passes the auto-commit setting straight through to the wrapped connection.
     */
    public void setAutoCommit (boolean autoCommit)
        throws SQLException
    {
        msgDbConnection.setAutoCommit (autoCommit);
    }

    public void commit()
        throws SQLException
    {
        msgDbConnection.commit();
    }

    /**
     * Stores a long string value in DataElementTextTab, keyed by message id and element name.
     */
    private void insertDataElementTextTab (long eventId, String dataElementId,
        String strValue)
    throws SQLException
    {
        PreparedStatement preparedStatement = null;

        try
        {
            String textLibInsertString = "INSERT INTO DataElementTextTab (MsgId,"
                + " DataElementName, stringvalue) VALUES (?,?,?)";

            preparedStatement = msgDbConnection.prepareStatement (
                textLibInsertString);

            // The id is narrowed to int, so an event id above Integer.MAX_VALUE wraps, e.g.
            // 2147483648 becomes -2147483648.
            preparedStatement.setInt (1, (int) eventId);
            preparedStatement.setString (2, dataElementId);
            preparedStatement.setString (3, strValue);

            preparedStatement.execute();
        }
        finally
        {
            KongaDbUtils.close (preparedStatement);
        }
    }

    /**
     * Builds an insert that fills exactly one of Intvalue, DoubleValue or StringValue and leaves
     * the other two null.
     */
    private void insertDataElementTab (long eventId, String dataElementId,
        DataElement dataElement)
    throws SQLException
    {
        // The event id is written into the SQL text as a literal, so the placeholders start at
        // DataElementName as parameter 1.
        String tabInsertString = "INSERT INTO DataElementTab" +
          " (MsgId, DataElementName, DataType, Intvalue, DoubleValue, StringValue) VALUES (" +
          Long.toString(eventId) + ", ?, ?, ";

        // Only non-numeric values are bound as a string parameter
        boolean bindStringValue = false;

        switch (dataElement.getType ())
        {
            case BOOL:
            case BIT:
            case INT:
            case LONG:
                // Numeric text goes straight into the SQL, e.g. an INT of 42 gives "42, null,
                // null".
                tabInsertString += dataElement.toString () + ", " + "null, " + "null";
                break;
            case FLOAT:
            case DOUBLE:
                tabInsertString += "null, " + dataElement.toString () + ", " + "null";
                break;
            case STRING:
            default:
                // Strings and any other type are bound as parameter 3 rather than written into the
                // SQL text.
                tabInsertString += "null, " + "null, " + "?";
                bindStringValue = true;
                break;
        }

        tabInsertString += ")";

        PreparedStatement statement = null;

        try
        {
            statement = this.msgDbConnection.prepareStatement ( tabInsertString );
            statement.setString (1, dataElementId);
            statement.setString (2, dataElement.getType().toString());
            if (bindStringValue)
            {
                statement.setString (3, dataElement.toString ());
            }
            statement.executeUpdate ();
        }
        finally
        {
            KongaDbUtils.close (statement);
        }
    }

    /**
     * Insert a single data element linked to an incoming sender msg. In case of string
     * data elements we check if it can fit in the MsgDb Tab field. If not we insert it
     * into the DataElementTextTab.
     *
     * @param eventId
     * The event id in the MsgDb tab the data element is linked to
     * @param dataElementId
     * The name of the data element being inserted.
     *
     * @param dataElement
     * A param of type DataElement describing the data element being inserted.
     *
     * @throws SQLException
     * if insert fails
     */
    public void insertProcessDataElement(long eventId, String dataElementId,
        DataElement dataElement)
    throws SQLException
    {
        // Strings longer than 7000 characters go to DataElementTextTab; exactly 7000 still goes to
        // DataElementTab.
        if ( dataElement.getType() == DataElement.Type.STRING
            && dataElement.toString().length() > 7000)
        {
            insertDataElementTextTab (eventId, dataElementId, dataElement.toString ());
        }
        else
        {
            insertDataElementTab (eventId, dataElementId, dataElement);
        }
    }

    /**
     * Invokes the stored procedure for inserting
     * information about an incoming project to the MsgDb database.
     *
     * @param projectName
     * Name of the incoming process.
     *
     * @param sourceName
     * A param of type String describing the endpoint that sent the incoming event.
     *
     * @param targetName
     * A param of type String describing the endpoint that accept the incoming event.
     *
     * @param priority
     * The priority of the incoming event.
     *
     * @return
     * Returns the MsgId from MsgDb
     *
     * @throws SQLException
     * <li> if a database access error occurs
     * <li> if this method is called on a closed connection
     */
    public long insertIncomingProcessMsg (String projectName,
        String projectId, String projectGuid,
        String sourceName, String targetName,
        int eventType, int priority)
    throws SQLException
    {
        long retVal = 0;

        // Fails before preparing the call when the connection is read-only.
        if ( msgDbConnection.isReadOnly() )
        {
            throw new IllegalStateException ("The connection is read-only!");
        }

        CallableStatement callableStatement = null;

        try
        {
            String storedProcedure = "{? = CALL SpInsertIncomingMsgTab(?,?,?,?,?,?,?,?,?)}";

            callableStatement = msgDbConnection.prepareCall (
            storedProcedure);

            // Register out parameters
            callableStatement.registerOutParameter (1, Types.INTEGER);

            // Set the values
            callableStatement.setString (2, projectName);
            callableStatement.setString (3, projectId);
            callableStatement.setString (4, projectGuid);
            // Source and target are packed into one string, e.g. "A" and "B" give "{A;0;B;0;}".
            callableStatement.setString (5, "{" + sourceName + ";0;" + targetName + ";0;}");
            // The current time in whole seconds, narrowed to int.
            callableStatement.setInt (6, (int) (System.currentTimeMillis()/1000L));
            callableStatement.setInt (7, -1);
            callableStatement.setString (8, "");
            callableStatement.setInt (9, eventType);
            callableStatement.setInt (10, priority);

            // Call the stored procedure
            callableStatement.execute();

            // Stays 0 if the call throws, but in that case the exception propagates and nothing is
            // returned.
            retVal = callableStatement.getInt(1);
        }
        finally
        {
            KongaDbUtils.close (callableStatement);
        }

        return retVal;
    }

    /*
    * Set the IsExecuting flag in IncomingMsgTab to 0.
    */
    public void flagMessageForExecution (long eventId)
    throws SQLException
    {
        Statement m_Statement = null;

        try
        {
            m_Statement= msgDbConnection.createStatement();

            // The id is written into the SQL text, so the statement runs unparameterised.
            String sql = "UPDATE IncomingMsgTab SET IsExecuting = 0 WHERE MsgId = "
                + Long.toString(eventId);

            m_Statement.execute( sql );
        }
        finally
        {
            KongaDbUtils.close( m_Statement );
            m_Statement = null;
        }
    }

}
