package org.alrania.plugin.pipeline.system;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits CSV text into column values, both by scanning a FileContents by position and by parsing
 * an in-memory record string.
 */
public class CSVParser extends TextParser {
	
	public CSVParser(FileContents fc, char qualifier, char delimiter, boolean isFlat) {
		super(fc, qualifier, delimiter, isFlat);
	}
	
	/**
	 * Scans one field starting at pos, sets pos1 and pos2 to its bounds and bNull when an unquoted
	 * field is empty, and returns the position after the trailing delimiter if there is one.
	 */
	public long readValue(long pos) throws IOException {
		char ch = fc.at(pos);
		pos1 = pos;
		if (ch == qualifier) { 
			// Quoted Value : read until close quote, don't check for delimiters 
			bNull = false;
			while(true) {
				ch = fc.at(++pos);
				if (ch == 0) {
					break;
				}
				else if (ch != qualifier) {
					continue;
				}
				// A doubled qualifier is an escaped quote, so scanning continues; any other
				// character ends the quoted part.
				ch = fc.at(++pos);
				if (ch != qualifier) {
					break;
				}
			}
			pos2 = pos;
			// Skips anything between the closing quote and the next delimiter or line end.
			while (ch != 0 && ch != delimiter && ch != '\r' && ch != '\n') {
				if (ch == 0) {
					break;
				}
				ch = fc.at(++pos);
			}
		} else { // No leading quote : read until field terminator char
			while (ch != 0 && ch != delimiter && ch != '\r' && ch != '\n') {
				ch = fc.at(++pos);
				if (ch == 0) {
					break;
				}
			}
			pos2 = pos;
			bNull = (pos2 == pos1); // no column value
		}
		// The delimiter is consumed here so the next call starts on the following field.
		if (ch == delimiter) {
			fc.at(++pos);  // move to next char after delimiter
		}
		return pos;
	}

	/**
	 * The value is read from pos1, not begin, so readValue must have run first for this field.
	 */
	public String getValue(long begin, int length) throws IOException {
		if (bNull)
			return null;
		String str = fc.getStr(pos1,  length);
		return getValue(str);
	}
	/**
	 * Strips the surrounding qualifiers and collapses each doubled qualifier to one, e.g. "a""b"
	 * becomes a"b; unquoted values pass through unchanged.
	 */
	private String getValue(String str)  {
		 if (str == null || str.isEmpty()) {
			 return str;
		 }
		 int len = str.length();
		 char ch1 = str.charAt(0);
		 if (ch1 == qualifier) {  // Value field is quoted and may contain quote escape(s)
			 // Note : We do not check if quotes are balanced or terminate at valid delimiters
			 int pos = 1;
			 int last = len - 1;
			 StringBuilder s = new StringBuilder();
			 int pos1;
			 // An escape pair starting at last is the closing quote, not an escape, hence pos1 <
			 // last.
			 while((pos1 = str.indexOf("" + qualifier + qualifier, pos)) > 0 && pos1 < last) {
				 s.append(str.substring(pos,pos1+1));
				 pos = pos1 + 2;
			 }
			 if (pos == 1) { // no escapes, return the value without its quotes
				 str = str.substring(pos, last);
			 } else { // get the last substring and concat
				 if (pos < last) {
					 s.append(str.substring(pos, last));
				 }
				 str = s.toString();
			 }
		 }
		 return str;
	}
	// Separate a record into column values
	public List<String> ParseRecord(String record) throws Exception {
		List<String> list = new ArrayList<String>();
		if (record.length() <= 0) {
			return list;
		}
		int begin = 0;
		int len = record.length();
		int pos;
		// ParseValue returns len for the last field, so the loop stops once begin passes len.
		while ((pos = ParseValue(record, begin, len)) <= len) {
			String s = record.substring(begin, pos);
			list.add(getValue(s));
			begin = pos+1;
		}
		return list;
	}
	/**
	 * Returns the index of the delimiter ending the field at pos, or len at end of record; throws
	 * when a quoted field has no closing quote.
	 */
	private int ParseValue(String record, int pos, int len) throws Exception {
		// at the end of the record : empty value after a trailing delimiter
		if (pos >= len) 
			return pos;
		char ch = record.charAt(pos);
		if (ch == qualifier) { 
			// Quoted Value : read until close quote, don't check for delimiters 
			boolean done = false;
			while(!done) {
				pos = record.indexOf(qualifier, ++pos);
				if (pos >= 0) {
					pos++;
					// A closing quote as the last character ends both the field and the record.
					if (pos >= len) return pos;
					else {
						ch = record.charAt(pos);
						if (ch != qualifier) {
							done = true;
						}
					}
				}
				else {
					throw new Exception("missing closing quote, readValue error\n"+record);
				}
			}
			while (ch != 0 && ch != delimiter && ch != '\r' && ch != '\n') {
				if (ch == 0) {
					break;
				}
				++pos;
				if (pos >= len) return pos;
				ch = record.charAt(pos);
			}
		} else { // No leading quote : read until field terminator char
			while (ch != 0 && ch != delimiter && ch != '\r' && ch != '\n') {
				++pos;
				if (pos >= len) return pos;
				ch = record.charAt(pos);
			}
		}
		return pos;
	}
}
