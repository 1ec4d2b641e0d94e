/*
 * Tests for the text helpers: the file-size formatter's unit choice under US number formatting,
 * per-thread date and number formats, and a word finder's forward and backward search by character
 * offset.
 */
package org.alrania.util.text;

import static org.junit.Assert.assertEquals;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.alrania.util.StorageSizeUnit;
import org.junit.Test;

public class TextFormattingTest {

	@Test
	public void fileSizesTakeTheLargestUnitTheyReach() {
		// The expected "1,024" depends on the default locale's grouping separator, so the test
		// pins it to US and the finally block restores the saved one for later tests.
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			FileSizeFormatter formatter = new FileSizeFormatter();
			assertEquals("1 Mb", formatter.format(1024 * 1024));
			assertEquals("1 Gb", formatter.format(1024L * 1024 * 1024));
			// 1,048,575 bytes is one byte under 1 Mb, so it stays in Kb: 1023.999 Kb is shown
			// rounded as "1,024".
			assertEquals("1,024 Kb", formatter.format(1024 * 1024 - 1));
			// Ten bytes come out as "1 Kb" while Kb is the smallest unit; lowering it to bytes on
			// the next line gives "10 b".
			assertEquals("1 Kb", formatter.format(10));
			formatter.setSmallestUnit(StorageSizeUnit.Bytes);
			assertEquals("10 b", formatter.format(10));
			// With a fixed unit, 2,097,152 bytes stay in Kb even though they reach Mb.
			formatter.setFixedUnit(StorageSizeUnit.Kilobytes);
			assertEquals("2,048 Kb", formatter.format(2 * 1024 * 1024));
			assertEquals("text", formatter.format("text"));
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void threadSafeFormatsAndWordFinder() throws Exception {
		ThreadSafeDateFormat format = new ThreadSafeDateFormat("yyyy-MM-dd HH:mm");
		// The UTC zone is set on the instance that get() returns, and the format and parse below
		// use it.
		format.get().setTimeZone(TimeZone.getTimeZone("UTC"));
		assertEquals("1970-01-01 00:01", format.format(new Date(60000)));
		assertEquals(new Date(60000), format.parse("1970-01-01 00:01"));
		assertEquals("1.5", new ThreadSafeNumberFormat(NumberFormat.getInstance(Locale.US)).get().format(1.5));

		WordFinder finder = new WordFinder("the cat and the hat");
		// In "the cat and the hat", starting at 1 skips the "the" at 0, so the next match is at
		// 12.
		assertEquals(12, finder.getStartOfNextMatch("the", 1));
		// The start offset is inclusive, so a match beginning there is found.
		assertEquals(0, finder.getStartOfNextMatch("the", 0));
		assertEquals(0, finder.getStartOfPreviousMatch("the", 11));
		assertEquals(-1, finder.getStartOfNextMatch("dog", 0));
	}
}
