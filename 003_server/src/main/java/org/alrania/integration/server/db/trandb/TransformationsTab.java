/*
 * Loads single transformation rows either by numeric id from transformationstab_new or by GUID
 * string through guidsfortransformationsview. Each query builds an anonymous executer that binds
 * its one parameter. The inner base class ties that executer to this table and supplies empty
 * TransformationsTabRow objects for it to populate.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.alrania.integration.data.entity.id.TransformationId;

public final class TransformationsTab extends TranDbTable {

  public TransformationsTab() {
    this( null );
  }

  public TransformationsTab( final Connection connection ) {
    super( "transformationstab_new", connection );
  }

  public TransformationsTabRow query( final long txId ) throws SQLException {
    final PreparedStatementExecuterImpl pse = new PreparedStatementExecuterImpl() {

      @Override
      protected void bindParams( final PreparedStatement pstmt ) throws SQLException
      {
        pstmt.setLong( 1, txId );
      }
    };

    return pse.selectSingleRow( "SELECT * FROM transformationstab_new WHERE transformation_id = ?" );
  }

  public TransformationsTabRow query( final TransformationId txGuid ) throws SQLException {
    final PreparedStatementExecuterImpl pse = new PreparedStatementExecuterImpl() {

      @Override
      protected void bindParams( final PreparedStatement pstmt ) throws SQLException
      {
        // The id is bound as its toString() text, so the view's guid values must be stored in that
        // same text form to match.
        pstmt.setString( 1, txGuid.toString() );
      }
    };

    return pse.selectSingleRow( "SELECT * FROM guidsfortransformationsview WHERE guid = ?" );
  }

  private abstract class PreparedStatementExecuterImpl
    extends PreparedStatementExecuter<TransformationsTabRow>
  {
    public PreparedStatementExecuterImpl() {
      super( TransformationsTab.this );
    }

    @Override
    protected TransformationsTabRow createEmptyRow()
    {
      return new TransformationsTabRow();
    }
  }
}
