/*
 * Position-based parsing contract: reads values and records by byte offset and reports the current
 * record's bounds.
 */
package org.alrania.plugin.pipeline.system;

import java.io.IOException;

public interface DocParser
{
	long readValue(long pos) throws IOException;
	long readRecord(long pos) throws IOException;
	String getStr(long offset,int length) throws IOException;
	String getIdentifier() throws IOException; 
	long getBeginRecordPos();
	long getEndRecordPos();
}
