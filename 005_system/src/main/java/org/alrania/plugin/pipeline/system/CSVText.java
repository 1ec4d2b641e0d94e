/*
 * Looks up the flat list of field names for an operation in the transformation database. The
 * public getTextStruct takes a connection from ServerDbInfo, hands it to the private overload and
 * closes it afterwards. The private overload runs its queries in order on one Statement, each
 * using the previous result: operation to transformation, then along the chain to the last
 * transformation, then to its text document and finally to the document's fields. Any missing step
 * or nested structure ends in a PipelinePluginException.
 */
package org.alrania.plugin.pipeline.system;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.alrania.integration.server.db.ServerDbInfo;
import org.alrania.plugin.sdk.pipeline.PipelinePluginException;

public class CSVText {

	public CSVText() {

	}
	
	// get the field names of the first text doc of the operation's last transformation
	public void getTextStruct(long operation_id,List<String> fieldNames) throws SQLException, PipelinePluginException	{
			Connection conn = ServerDbInfo.getTranDbConnectionInfo().getConnection();
			if (conn == null )
				throw new SQLException("Fatal Error: No database connection to get Text Structure");			
			try {
				getTextStruct(conn,operation_id,fieldNames);
			}
			finally {
				// Closing in finally releases the connection even when a lookup throws.
				conn.close();
			}			
	}	
	
	private void getTextStruct(Connection conn,long operation_id,List<String> fieldNames) throws SQLException, PipelinePluginException  {
		// The list is cleared first, so callers can reuse it; after an exception it holds only the
		// names added before the failure.
		fieldNames.clear();
		Statement stmt = conn.createStatement();
		try {
			String query = "SELECT transformation_id FROM operationstab where operation_id=" + operation_id;
			String tid = executeQuery(stmt, query);
			if (tid.isEmpty()) {
				throw new  PipelinePluginException("No tranformationID for operationid="+operation_id);
			}
			
		    // get the last transformation where operation is used to then get the Text Structure
			String id;
			// Follows the chain links until no next link exists, while tid keeps the last id that
			// had a row: with links T1→T2 and nothing after T2, tid ends as T2.
			for (id = tid; !id.isEmpty(); id = executeQuery( stmt,  query)) {
				tid = id;
				query = "select nexttransformation_id from transformationchainlinkstab where operation_id="+operation_id+" and transformation_id="+tid; 
			}
			
			query = "select target_text_doc from transformationstab_new where transformation_id="+tid; 
			String tDocIds = executeQuery( stmt,  query);

			if (tDocIds.isEmpty()) {
				throw new  PipelinePluginException("Fatal Error: No Text Structure from transformationstab_new where transformation_id="+tid);
			}
			// target_text_doc may hold several comma-separated ids, and only the first document is
			// used.
			String[] tDocIdList = tDocIds.split(",");
			String docId = tDocIdList[0];

			// Rows come in parent_id then field_id order, and a non-null, non-zero parent_id marks
			// a nested field, which is rejected.
			query = "select field_name, parent_id from document_definitionstab where document_id=" + docId+ " order by document_id, parent_id,field_id";
			ResultSet rs = stmt.executeQuery(query);
			int pid=0;
			while(rs.next()) {
				String field_name = rs.getString(1);
				if (rs.wasNull() || field_name == null || field_name.isEmpty()) {
					throw new  PipelinePluginException("Fatal Error: there is an invalid field name for transformation_id=" + tid);
				}
				fieldNames.add(field_name);
				pid = rs.getInt(2);
				if (!rs.wasNull() && pid != 0) {
					throw new  PipelinePluginException("Fatal Error: The Text Structure is not flat for transformation_id=" + tid);
				}
			}
			if (fieldNames.size() == 0) {
				throw new  PipelinePluginException("Fatal Error: there is no field names for transformation_id=" + tid);				
			}
		}
		finally {
			stmt.close();
		}		
		
	}
	/**
	 * Returns "" both when no row matches and when the value is SQL NULL; the chain loop relies on
	 * this to find its end.
	 */
	private String executeQuery( Statement stmt, String query) throws SQLException {
		String id="";
		ResultSet rs = stmt.executeQuery(query);
		if (rs.next()) {
			id = rs.getString(1);
			if (rs.wasNull())
				id = "";
		}
		return id;		
	}

}
