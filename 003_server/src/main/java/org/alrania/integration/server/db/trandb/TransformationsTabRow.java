/*
 * Holds one transformationstab_new row as 25 typed column holders that populate fills from a
 * result set and the accessors read back. Each holder is created with its column name and a
 * factory that fixes the Java type getValue returns: Integer, String or Timestamp.
 * TransformationsTab reads rows both from the table and from a GUID view with SELECT *, so both
 * result sets have to carry every column name listed here.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.alrania.integration.server.db.ColumnData;

/**
 * Row in the transformationstab_new table.
 */

@SuppressWarnings( "UnusedDeclaration" )
public final class TransformationsTabRow implements TranDbTableRow
{
  /**
   * fetchValue receives nothing but the result set, so the name string passed to each factory is
   * the only link from a field to a result-set column. Renaming a column in the database means
   * changing this string too.
   */
  private final ColumnData<Integer>  transformation_id     = ColumnData.newIntColumn( "transformation_id" );
  private final ColumnData<String>   transformation_name   = ColumnData.newStringColumn( "transformation_name" );
  private final ColumnData<Integer>  source_type_id        = ColumnData.newIntColumn( "source_type_id" );
  private final ColumnData<Integer>  target_type_id        = ColumnData.newIntColumn( "target_type_id" );
  private final ColumnData<String>   source_text_doc       = ColumnData.newStringColumn( "source_text_doc" );
  private final ColumnData<String>   source_edi            = ColumnData.newStringColumn( "source_edi" );
  private final ColumnData<String>   source_sourceid       = ColumnData.newStringColumn( "source_sourceid" );
  private final ColumnData<String>   target_text_doc       = ColumnData.newStringColumn( "target_text_doc" );
  private final ColumnData<String>   target_edi            = ColumnData.newStringColumn( "target_edi" );
  private final ColumnData<String>   target_targetid       = ColumnData.newStringColumn( "target_targetid" );
  private final ColumnData<String>   source_xml            = ColumnData.newStringColumn( "source_xml" );
  private final ColumnData<String>   target_xml            = ColumnData.newStringColumn( "target_xml" );
  /**
   * natureofsource and natureoftarget are plain String holders; nothing in this row checks or
   * converts their values.
   */
  private final ColumnData<String>   natureofsource        = ColumnData.newStringColumn( "natureofsource" );
  private final ColumnData<String>   natureoftarget        = ColumnData.newStringColumn( "natureoftarget" );
  private final ColumnData<Integer>  insert_mode           = ColumnData.newIntColumn( "insert_mode" );
  private final ColumnData<String>   target_dtd_url        = ColumnData.newStringColumn( "target_dtd_url" );
  private final ColumnData<Integer>  source_edi_default    = ColumnData.newIntColumn( "source_edi_default" );
  private final ColumnData<Integer>  target_edi_default    = ColumnData.newIntColumn( "target_edi_default" );
  /**
   * isvalid is read through an Integer holder, not a Boolean one, so callers see the stored number
   * rather than true or false.
   */
  private final ColumnData<Integer>  isvalid               = ColumnData.newIntColumn( "isvalid" );
  private final ColumnData<String>   sourcedtd_root        = ColumnData.newStringColumn( "sourcedtd_root" );
  private final ColumnData<String>   targetdtd_root        = ColumnData.newStringColumn( "targetdtd_root" );
  private final ColumnData<Integer>  sourcejmsmessageid    = ColumnData.newIntColumn( "sourcejmsmessageid" );
  private final ColumnData<Integer>  targetjmsmessageid    = ColumnData.newIntColumn( "targetjmsmessageid" );
  /**
   * These two columns are the only Timestamp holders in the row, and their getters return
   * java.sql.Timestamp.
   */
  private final ColumnData<Timestamp> inserttime           = ColumnData.newTimestampColumn( "inserttime" );
  private final ColumnData<Timestamp> modtime              = ColumnData.newTimestampColumn( "modtime" );

  /**
   * Reads every column of the current result-set row into its holder. The caller must already have
   * positioned the result set on a row, for example with next(), because populate does not move
   * the cursor.
   */
  @Override
  public void populate( final ResultSet rs ) throws SQLException
  {
    // A new column needs three edits kept in step: a holder field, a fetchValue call in this
    // method, and an accessor below. A holder left out here is never filled.
    transformation_id.fetchValue( rs );
    transformation_name.fetchValue( rs );
    source_type_id.fetchValue( rs );
    target_type_id.fetchValue( rs );
    source_text_doc.fetchValue( rs );
    source_edi.fetchValue( rs );
    source_sourceid.fetchValue( rs );
    target_text_doc.fetchValue( rs );
    target_edi.fetchValue( rs );
    target_targetid.fetchValue( rs );
    source_xml.fetchValue( rs );
    target_xml.fetchValue( rs );
    natureofsource.fetchValue( rs );
    natureoftarget.fetchValue( rs );
    insert_mode.fetchValue( rs );
    target_dtd_url.fetchValue( rs );
    source_edi_default.fetchValue( rs );
    target_edi_default.fetchValue( rs );
    isvalid.fetchValue( rs );
    sourcedtd_root.fetchValue( rs );
    targetdtd_root.fetchValue( rs );
    sourcejmsmessageid.fetchValue( rs );
    targetjmsmessageid.fetchValue( rs );
    inserttime.fetchValue( rs );
    // If any fetchValue call throws SQLException, populate exits at once and the holders after it
    // are not fetched.
    modtime.fetchValue( rs );
  }


  //--------------------------------------------------------------------------------------------
  // Accessors
  //--------------------------------------------------------------------------------------------
  public Integer    get_transformation_id()  { return transformation_id.getValue( );  }
  /**
   * Each getter returns its holder's current value without touching the database, so calling one
   * before populate yields whatever an unfetched holder contains.
   */
  public String     get_transformation_name()  { return transformation_name.getValue( );  }
  public Integer    get_source_type_id()  { return source_type_id.getValue( );  }
  public Integer    get_target_type_id()  { return target_type_id.getValue( );  }
  public String     get_source_text_doc()  { return source_text_doc.getValue( );  }
  public String     get_source_edi()  { return source_edi.getValue( );  }
  public String     get_source_sourceid()  { return source_sourceid.getValue( );  }
  public String     get_target_text_doc()  { return target_text_doc.getValue( );  }
  public String     get_target_edi()  { return target_edi.getValue( );  }
  public String     get_target_targetid()  { return target_targetid.getValue( );  }
  public String     get_source_xml()  { return source_xml.getValue( );  }
  public String     get_target_xml()  { return target_xml.getValue( );  }
  public String     get_natureofsource()  { return natureofsource.getValue( );  }
  public String     get_natureoftarget()  { return natureoftarget.getValue( );  }
  public Integer    get_insert_mode()  { return insert_mode.getValue( );  }
  public String     get_target_dtd_url()  { return target_dtd_url.getValue( );  }
  public Integer    get_source_edi_default()  { return source_edi_default.getValue( );  }
  public Integer    get_target_edi_default()  { return target_edi_default.getValue( );  }
  public Integer    get_isvalid()  { return isvalid.getValue( );  }
  public String     get_sourcedtd_root()  { return sourcedtd_root.getValue( );  }
  public String     get_targetdtd_root()  { return targetdtd_root.getValue( );  }
  public Integer    get_sourcejmsmessageid()  { return sourcejmsmessageid.getValue( );  }
  public Integer    get_targetjmsmessageid()  { return targetjmsmessageid.getValue( );  }
  public Timestamp  get_inserttime()  { return inserttime.getValue( );  }
  public Timestamp  get_modtime()  { return modtime.getValue( );  }
}
