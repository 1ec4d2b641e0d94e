/*
 * Checks that the system-property listing is sorted by name without regard to case, and that the
 * MAYBE constant reports neither true nor false.
 */
package org.alrania.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SystemInfoTest {

	@Test
	public void systemPropertiesAreListedInNameOrder() {
		System.setProperty("Alrania.B", "2");
		System.setProperty("alrania.a", "1");
		String listing = SystemUtils.getSystemProperties("|");
		// In plain String order "Alrania.B" would come first, since 'A' sorts before 'a'; finding
		// alrania.a first proves the sort ignores case.
		int a = listing.indexOf("alrania.a = 1|");
		int b = listing.indexOf("Alrania.B = 2|");
		assertTrue(listing, a >= 0 && b > a);
		assertFalse(SystemUtils.IS_JAVA_1_6);
	}

	@Test
	public void maybeIsNeitherTrueNorFalse() {
		assertTrue(ThreeValuedBool.MAYBE.isMaybe());
		assertFalse(ThreeValuedBool.MAYBE.isTrue());
		assertFalse(ThreeValuedBool.MAYBE.isFalse());
		assertTrue(ThreeValuedBool.TRUE.isTrue());
	}
}
