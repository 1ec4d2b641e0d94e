/*
 * Tests the CSV parsing classes on temp files. FileContents reads a file by character position and
 * reports line and column. TextParser finds records and values in it and decodes quotes and
 * escapes. CSVParser and CSVReader turn records into lists of values. Quote doubling inside quoted
 * values works with both the double quote and the single quote, and TextParser built with false
 * decodes backslash escapes.
 */
package org.alrania.plugin.pipeline.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParsersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes raw bytes to a new temp file and returns it.
	 */
	private File file(byte[] bytes) throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), bytes);
		return file;
	}

	/**
	 * Parses the content with double quote and comma, reading until EndofFile. Empty records are
	 * not kept, so blank lines vanish from the result.
	 */
	private List<List<String>> records(String content, boolean bom) throws Exception {
		byte[] text = content.getBytes("UTF-8");
		byte[] bytes = text;
		// With bom set, three prefix bytes go before the text. The first record must still start
		// with id, so the reader has to skip them.
		if (bom) {
			bytes = new byte[text.length + 3];
			bytes[0] = (byte) 0xEF;
			bytes[1] = (byte) 0xBB;
			bytes[2] = (byte) 0xBF;
			System.arraycopy(text, 0, bytes, 3, text.length);
		}
		CSVReader reader = new CSVReader(file(bytes), '"', ',', true);
		reader.init();
		List<List<String>> records = new ArrayList<>();
		while (!reader.EndofFile()) {
			List<String> values = reader.getNextRecordValues();
			if (!values.isEmpty()) {
				records.add(values);
			}
		}
		return records;
	}

	@Test
	public void csvRecordsFromAFile() throws Exception {
		// A quoted value may hold doubled quotes, commas and line breaks. The trailing comma gives
		// an empty last value. The blank CRLF and LF lines come back as empty records and are
		// dropped, leaving three.
		List<List<String>> records = records("id,\"say \"\"hi\"\", then go\",\r\n\r\n\n,,x\r\n\"multi\nline\",last", true);
		assertEquals(3, records.size());
		assertEquals(List.of("id", "say \"hi\", then go", ""), records.get(0));
		assertEquals(List.of("", "", "x"), records.get(1));
		assertEquals(List.of("multi\nline", "last"), records.get(2));
		// Empty input and input with only line breaks both give no records.
		assertTrue(records("", false).isEmpty());
		assertTrue(records("\n\r\n", false).isEmpty());
	}

	@Test
	public void csvRecordsFromText() throws Exception {
		CSVParser parser = new CSVParser(new FileContents(file(new byte[0]), null), '"', ',', true);
		// A doubled quote inside quotes becomes one, and the empty field and the trailing comma
		// each give an empty string.
		assertEquals(List.of("a", "", "b\"c", ""), parser.ParseRecord("a,,\"b\"\"c\","));
		// An empty line parses to an empty list, not to one empty value.
		assertTrue(parser.ParseRecord("").isEmpty());
		CSVReader single = new CSVReader(file(new byte[0]), '\'', ',', true);
		// With a single quote as the quote character, quoted commas stay inside a value and two
		// single quotes become one.
		assertEquals(List.of("x,y", "it's", "z"), single.parseRecordValues("'x,y','it''s',z"));
		try {
			// A value with no closing quote throws, with a message that starts with missing
			// closing quote.
			parser.ParseRecord("a,\"open");
			throw new AssertionError("took a value without its closing quote");
		} catch (Exception expected) {
			assertTrue(expected.getMessage().startsWith("missing closing quote"));
		}
	}

	@Test
	public void backslashEscapesAndTheRecordIdentifier() throws Exception {
		FileContents contents = new FileContents(file("\"k\\t1\",\"a\\\"b\\n\",\"\\q\",\n\"\",x\n".getBytes("UTF-8")), null);
		TextParser parser = new TextParser(contents, '"', ',', false);
		// readRecord returns the end position of the record that starts at 0. The identifier is
		// the first value, decoded, so its backslash-t is a real tab that the next line turns back
		// for comparison.
		long end = parser.readRecord(0);
		assertEquals("k\\t1", parser.getIdentifier().replace("\t", "\\t"));
		assertEquals(0, parser.getBeginRecordPos());
		assertEquals(end, parser.getEndRecordPos());
		// readValue returns the position after the value's comma, so next - 1 is the raw length of
		// the value, quotes and escapes included.
		long next = parser.readValue(0);
		assertEquals("k\t1", parser.getValue(0, (int) (next - 1)));
		long third = parser.readValue(next);
		// The escaped quote and the backslash-n decode to a quote and a newline.
		assertEquals("a\"b\n", parser.getValue(next, (int) (third - next - 1)));
		long fourth = parser.readValue(third);
		// An unknown escape such as backslash-q is kept as written.
		assertEquals("\\q", parser.getValue(third, (int) (fourth - third - 1)));
		parser.readValue(fourth);
		// The empty slot after the trailing comma gives null, not an empty string.
		assertNull(parser.getValue(fourth, 0));

		// The second record starts one past the first record's end, and its quoted empty
		// identifier is the empty string.
		parser.readRecord(end + 1);
		assertEquals("", parser.getIdentifier());
		// A parser that has read no record yet also reports an empty identifier.
		assertEquals("", new TextParser(contents, '"', ',', true).getIdentifier());
		// Reading from the file's size returns -1, meaning there is no record left.
		assertEquals(-1, parser.readRecord(contents.size()));

		TextParser single = new TextParser(new FileContents(file("'a,b',c".getBytes("UTF-8")), null), '\'', ',', true);
		// The single-quoted first value keeps its comma.
		assertEquals("a,b", single.getValue(0, (int) (single.readValue(0) - 1)));
	}

	@Test
	public void fileContentsAcrossBlocksAndLocations() throws Exception {
		StringBuilder text = new StringBuilder();
		// Builds about 20000 characters of short numbered lines, so reads must cover many
		// positions across the file.
		while (text.length() < 20000) {
			text.append("line ").append(text.length()).append('\n');
		}
		FileContents contents = new FileContents(file(text.toString().getBytes("UTF-8")), "UTF-8");
		assertEquals(text.length(), contents.size());
		// The positions run forward and then jump back to 100, so each read must be right
		// whichever part of the file was loaded before.
		for (int at : new int[] { 6140, 6144, 12290, 19999, 100 }) {
			assertEquals(text.substring(at, at + 1), String.valueOf(contents.at(at)));
			// A window of up to 50 characters around each position must match the text, clipped at
			// the file's end.
			assertEquals(text.substring(at - 20, Math.min(at + 30, text.length())), contents.getStr(at - 20, Math.min(50, text.length() - at + 20)));
		}
		// One long read that spans most of the file must match as well.
		assertEquals(text.substring(100, 13000), contents.getStr(100, 12900));
		// Reading at the file's size gives 0.
		assertEquals(0, contents.at(text.length()));
		// past the end the bytes are zero, whatever block was read before
		assertEquals(text.substring(text.length() - 5) + "\0\0\0\0\0", contents.getStr(text.length() - 5, 10));

		FileContents small = new FileContents(file("a,b,c\n1,2,3".getBytes("UTF-8")), null);
		// Lines and columns count from 1, and position 6 is the first character after the newline
		// at position 5.
		assertEquals("line 1, column 1", small.getLocation(0).toString());
		assertEquals("line 1, column 3", small.getLocation(2).toString());
		assertEquals("line 2, column 1", small.getLocation(6).toString());
		assertEquals("line 2, column 3", small.getLocation(8).toString());
		small.close();
	}
}
