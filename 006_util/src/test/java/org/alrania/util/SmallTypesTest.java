/*
 * Checks small value types of the util package: guid parsing and equality, HTML list building and
 * escaping, enum lookups by abbreviation, size-unit conversion, comparison operators, and how
 * ProgressEvent clamps or marks its completion value.
 */
package org.alrania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.alrania.util.arithmetic.ComparisonOperator;
import org.alrania.util.html.HtmlListGenerator;
import org.alrania.util.html.HtmlStyleTag;
import org.alrania.util.id.KongaGuid;
import org.alrania.util.id.KongaGuidFactory;
import org.alrania.util.id.KongaID;
import org.alrania.util.progress.ProgressEvent;
import org.alrania.util.progress.ProgressListener;
import org.junit.Test;

public class SmallTypesTest {

	@Test
	public void guidsAndIds() {
		KongaGuid guid = KongaGuid.createGuid();
		// A guid parsed back from its toString equals the original and has the same hash code.
		KongaID same = new KongaGuidFactory().createID(guid.toString());
		assertEquals(guid, same);
		assertEquals(guid.hashCode(), same.hashCode());
		assertTrue(KongaID.areEqual(guid, same));
		// createID(null) gives an ID that is not equal to the guid.
		assertNotEquals(guid, new KongaGuidFactory().createID(null));
		try {
			// Text that does not parse as a guid throws IllegalArgumentException.
			KongaGuid.createGuid("not a guid");
			throw new AssertionError("made a guid from text");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void htmlLists() {
		// Two newItem calls in a row still give only two items, so an item with nothing added to
		// it produces no <li>. Items are joined with the platform line separator.
		String html = HtmlListGenerator.numbered(HtmlListGenerator.NumberingType.ROMAN_NUMERALS)
				.add("one", HtmlStyleTag.BOLD).newItem().newItem().escapeAndAdd("a<b").toHtml();
		String br = System.lineSeparator();
		assertEquals("<ol type=I>" + br + "<li><b>one</b></li>" + br + "<li>a&lt;b</li>" + br + "</ol>", html);
		assertEquals("<i>&amp;</i>", HtmlStyleTag.ITALIC.escapeAndWrap("&"));
		assertTrue(HtmlListGenerator.unordered().toHtml().startsWith("<ul type=DISC>"));
	}

	@Test
	public void valueTypes() {
		assertEquals(SortOrder.DESCENDING, SortOrder.fromAbbreviation("DESC"));
		// Abbreviation lookup is case-sensitive: "desc" finds nothing and returns null.
		assertNull(SortOrder.fromAbbreviation("desc"));
		assertEquals(StorageSizeUnit.Megabytes, StorageSizeUnit.fromAbbreviation("Mb"));
		assertEquals(3 * 1024, StorageSizeUnit.Kilobytes.toBytes(3));
		// Conversion rounds up: 1025 bytes is just over one kilobyte, so it becomes 2.
		assertEquals(2, StorageSizeUnit.Kilobytes.convertToThisUnit(1025));
		assertTrue(ComparisonOperator.LE.isTrue(2, 2));
		// With equal values LE holds and GT does not.
		assertFalse(ComparisonOperator.GT.isTrue(2, 2));
		assertEquals(">=", ComparisonOperator.GE.toString());

		final float[] heard = new float[1];
		ProgressListener listener = new ProgressListener() {
			@Override
			public void progressStarted(ProgressEvent event) {
			}

			@Override
			public void progressUpdated(ProgressEvent event) {
				heard[0] = event.getPercentageCompleted();
			}

			@Override
			public void progressEnded(ProgressEvent event) {
			}
		};
		// A completion above 1 is clamped, so 1.3 becomes 1.
		listener.progressUpdated(new ProgressEvent(this, 1.3f));
		assertEquals(1f, heard[0], 0);
		// A negative completion is replaced by UNKNOWN_COMPLETION.
		assertEquals(ProgressEvent.UNKNOWN_COMPLETION, new ProgressEvent(this, -0.3f, "m", ProgressEvent.NORMAL).getPercentageCompleted(), 0);
		// The constructor taking an exception sets the ERROR state and leaves the completion
		// unknown.
		ProgressEvent failed = new ProgressEvent(this, "broken", new IllegalStateException());
		assertEquals(ProgressEvent.ERROR, failed.getProgressState());
		assertEquals(ProgressEvent.UNKNOWN_COMPLETION, failed.getPercentageCompleted(), 0);
	}
}
