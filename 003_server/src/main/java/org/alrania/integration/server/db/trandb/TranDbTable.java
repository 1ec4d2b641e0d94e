package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.alrania.db.KongaDbUtils;
import org.alrania.integration.server.db.ServerDbInfo;

/**
 * Abstract superclass of a DNI DB table.
 * A table is able to connect to the database and to create a statement.
 */
public abstract class TranDbTable
{
  private final String tableName;
  /**
   * Null until open() when no connection was passed in. Any non-null value counts as open.
   */
  private Connection tranDbConnection;

  /**
   * Creates a new instance representing the table in the corresponding DB.
   *
   * @param tableName The name of the record.
   */
  public TranDbTable( final String tableName )
  {
    this( tableName, null );
  }

  /**
   * Creates a new instance representing the table in the given DB.
   *
   * @param tableName The name of the record.
   * @param connection Database connection, or <code>null</code> to connect to the corresponding DB.
   */
  public TranDbTable( final String tableName, final Connection connection )
  {
    this.tableName = tableName;
    tranDbConnection = connection;
  }

  /**
   * Opens a database connection if not open yet or if closed.
   *
   * @throws SQLException In case of SQL error.
   */
  public final void open() throws SQLException
  {
    // A new connection is fetched only when the field is null. A Connection closed elsewhere still
    // counts as open.
    if ( tranDbConnection == null )
      tranDbConnection = ServerDbInfo.getTranDbConnectionInfo().getConnection();
  }

  /**
   * Tests if the database connection is open.
   *
   * @return True if the database connection is open, false if it is closed.
   */
  public final boolean isOpen()
  {
    return tranDbConnection != null;
  }

  /**
   * Closes the database connection.
   */
  public final void close()
  {
    // This also closes a connection handed in through the constructor, which affects every table
    // sharing it. After this, open() fetches a new connection.
    KongaDbUtils.close( tranDbConnection );
    tranDbConnection = null;
  }

  /**
   * Returns the database connection, if existing.
   *
   * @return The database connection, or <code>null</code> if closed.
   */
  public final Connection getConnection()
  {
    return tranDbConnection;
  }

  /**
   * Creates a statement object on the DB connection.
   *
   * @return Statement object.
   * @throws SQLException If connection closed or in case of SQL error.
   */
  protected final Statement createStatement() throws SQLException
  {
    ensureOpen();
    return tranDbConnection.createStatement();
  }

  private void ensureOpen()
  {
    // Throws IllegalStateException rather than SQLException, so callers must call open() first.
    if ( !isOpen() )
      throw new IllegalStateException( "Must open the connection first" );
  }

  /**
   * Creates a prepared statement object on the DB connection for a given SQL string.
   *
   * @param sql The SQL statement with parameter placeholders.
   * @return Prepare statement object.
   * @throws SQLException If connection closed or in case of SQL error.
   */
  protected final PreparedStatement prepareStatement( final String sql ) throws SQLException
  {
    ensureOpen();
    return tranDbConnection.prepareStatement( sql );
  }

  /**
   * Locks this table via PostgreSQL table locks.
   * Any writing operations on this table must be locked by using this method.
   * This allows readers to read from the table while a lock is aquired by this method.
   *
   * @throws SQLException In case of SQL error.
   */
  public final void lockTableForUpdate() throws SQLException
  {
    ensureOpen();

    final Statement statement = tranDbConnection.createStatement();

    try {
      // SHARE UPDATE EXCLUSIVE conflicts with itself, so concurrent writers run one after another
      // while plain SELECTs proceed. PostgreSQL holds the lock until the transaction ends and
      // rejects LOCK outside a transaction block, so auto-commit must be off. The table name is
      // spliced in unquoted.
      statement.execute( "LOCK " + tableName + " IN SHARE UPDATE EXCLUSIVE MODE" );
    }
    finally {
      // The statement is closed even when LOCK fails.
      statement.close();
    }
  }
}
