package org.alrania.plugin.pipeline.system;

import java.io.File;
import java.util.List;

/**
 * Reads a CSV file record by record, each record being split into values by CSVParser.
 */
public class CSVReader {

	private CSVParser parser;
	
	private FileContents  contents;
	long pos;
	long end;
	
	public CSVReader(String inputFile, char qualifier, char delimiter, boolean isFlat){
	    File fileObj = new File(inputFile);
	    contents = new FileContents(fileObj, null);
	    parser = new CSVParser(contents, qualifier, delimiter, isFlat);	     
	}
	
	public CSVReader(File inputFile, char qualifier, char delimiter, boolean isFlat){
	    contents = new FileContents(inputFile, null);
	    parser = new CSVParser(contents, qualifier, delimiter, isFlat);
	   
	}
	
	/**
	 * Must be called before reading; resets the position, marks an empty file as at its end and
	 * skips a three-byte UTF-8 byte order mark so it does not end up in the first value.
	 */
	public void init() throws Exception {
		end= contents.size() > 0 ? 0 : -1;
		pos = 0;
	    // skip BOM, if any
	    if (contents.size() > 2 
	    && ((contents.at(0) & 0xFF) == 0xEF) 
	    && ((contents.at(1) & 0xFF) == 0xBB)
	    && ((contents.at(2) & 0xFF) == 0xBF)) {
	    	pos = 3;
	    }		
	}
	
    /**
     * A negative end from readRecord marks the end of input.
     */
    public boolean EndofFile() { return (end < 0);  }

	private String ReadNextRecord() throws Exception {
		end = parser.readRecord(pos);
		if (EndofFile())
			return "";
		pos = parser.getBeginRecordPos();
		int len = (int)(end - pos);
		String rec = contents.getStr(pos,len);
		// Skips the record terminator so the next read starts on the following line.
		pos = end + 1;
		return rec;
	}
	
	/**
	 * At end of file the record is "", which parses to an empty list.
	 */
	public  List<String> getNextRecordValues() throws Exception {
			String rec = ReadNextRecord();
			return parser.ParseRecord(rec);
    }
	
	public  List<String> parseRecordValues(String rec) throws Exception {
		return parser.ParseRecord(rec);
	}
	

}
