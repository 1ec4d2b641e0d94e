/*
 * Tests for four-part build versions and three-part simple versions. They parse strings with a
 * trailing comment and reject non-numeric or out-of-range parts. They round-trip through text and
 * a packed number, and order versions by their numeric parts.
 */
package org.alrania.util.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VersionTest {

	@Test
	public void parsesAndPrintsBuildVersions() throws IllegalVersionException {
		// Surrounding blanks are trimmed and everything after the number becomes the comment,
		// inner space kept.
		BuildVersion version = BuildVersion.fromString(" 3.2.1.45 beta two ");
		assertEquals(3, version.getMajorVersion());
		assertEquals(45, version.getBuildNumber());
		assertEquals("beta two", version.getComment());
		// Printing and parsing again, or packing and unpacking the number, gives an equal version.
		assertEquals(version, BuildVersion.fromString(version.toString()));
		assertEquals(version, BuildVersion.fromNumber(version.getVersionNumber()));
		// Parts left out of the string default to 0.
		assertEquals(BuildVersion.fromString("5"), new BuildVersion(5, 0, 0, 0));
		try {
			BuildVersion.fromString("1.x");
			throw new AssertionError("parsed 1.x");
		} catch (IllegalVersionException expected) {
		}
		try {
			// A build number of 1,000,000 is outside the range the parser accepts.
			BuildVersion.fromString("1.2.3.1000000");
			throw new AssertionError("parsed a build number out of range");
		} catch (IllegalVersionException expected) {
		}
		try {
			BuildVersion.fromNumber(-1);
			throw new AssertionError("took a negative number");
		} catch (IllegalVersionException expected) {
		}
	}

	@Test
	public void versionsOrderByTheirNumbers() throws IllegalVersionException {
		SimpleVersion simple = SimpleVersion.fromString("2.10.3 final");
		assertEquals("final", simple.getComment());
		assertEquals(simple, SimpleVersion.fromNumber(simple.getVersionNumber()));
		// Parts compare as numbers, not text: minor 10 beats 9, so patch 30 doesn't matter.
		assertTrue(simple.isLaterThan(SimpleVersion.fromString("2.9.30")));
		assertTrue(simple.isSameAsOrEarlierThan(new SimpleVersion(2, 10, 3)));

		List<BuildVersion> versions = Arrays.asList(new BuildVersion(1, 2, 0, 10), new BuildVersion(1, 10, 0, 0), new BuildVersion(1, 2, 0, 9));
		// A null comparator sorts by the versions' natural ordering.
		versions.sort(null);
		assertEquals(Arrays.asList(new BuildVersion(1, 2, 0, 9), new BuildVersion(1, 2, 0, 10), new BuildVersion(1, 10, 0, 0)), versions);
		assertTrue(new BuildVersion(1, 2, 0, 9).isEarlierThan(new BuildVersion(1, 2, 0, 10)));
		try {
			SimpleVersion.fromString("a.b.c");
			throw new AssertionError("parsed a.b.c");
		} catch (IllegalVersionException expected) {
		}
		try {
			// A patch level of 10,000 is beyond the accepted range.
			SimpleVersion.fromString("1.2.10000");
			throw new AssertionError("parsed a patch level out of range");
		} catch (IllegalVersionException expected) {
		}
	}
}
