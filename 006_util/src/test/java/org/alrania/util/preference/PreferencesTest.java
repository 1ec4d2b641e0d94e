/*
 * Checks KongaPreferences: values of many types are stored per class node and read back through a
 * second handle to the same node. A null put removes the entry, and child nodes can be created.
 * The KeyValue views over booleans and strings are checked as well.
 */
package org.alrania.util.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.lang.annotation.ElementType;

import org.alrania.system.KeyValue;
import org.junit.Test;

public class PreferencesTest {

	@Test
	public void valuesAreKeptPerClass() throws Exception {
		// The test runs only when the preferences user root path contains "target", so its writes
		// stay out of the user's normal store.
		assertTrue("a scratch root is set", System.getProperty("java.util.prefs.userRoot").contains("target"));
		// The later lookup by class and "-values" alone finds these values, so the third key
		// argument does not change which node is used.
		KongaPreferences prefs = KongaPreferences.getPreferences(new PreferencesKey(PreferencesTest.class, "-values", "ignored"));
		prefs.putInt("int", 7);
		prefs.putString("text", "v");
		prefs.putDimension("size", new Dimension(3, 4));
		prefs.putPoint("at", new Point(-1, 2));
		prefs.putFile("file", new File("rel"));
		prefs.putEnum("kind", ElementType.FIELD);
		KongaPreferences again = KongaPreferences.getPreferences(PreferencesTest.class, "-values");
		assertEquals(7, again.getInt("int", 0));
		assertEquals(new Dimension(3, 4), again.getDimension("size", null));
		assertEquals(new Point(-1, 2), again.getPoint("at", null));
		// A relative file comes back as an absolute path.
		assertEquals(new File("rel").getAbsoluteFile(), again.getFile("file", null));
		assertEquals(ElementType.FIELD, again.getEnum("kind", ElementType.class, null));
		assertTrue(again.containsKey("text"));
		// Putting null removes the key rather than storing an empty value.
		again.putString("text", null);
		assertFalse(again.containsKey("text"));
		again.putDimension("size", null);
		again.putPoint("at", null);
		assertNull(again.getDimension("size", null));
		assertNull(again.getPoint("at", null));
		assertNull(again.getDimension("missing", null));
		again.child("inner").putBoolean("b", true);
		assertTrue(again.hasChild("inner"));
		// Removing the node leaves nothing behind for the next run.
		again.removeNode();
	}

	@Test
	public void keyValueViews() {
		KeyValue<String, Boolean> flags = new BooleanKeyValue(BooleanKeyValue.class);
		flags.set("flag", true);
		assertEquals(Boolean.TRUE, flags.get("flag", false));
		flags.set("flag", null);
		// After a null set, get returns the given default, false.
		assertEquals(Boolean.FALSE, flags.get("flag", false));
		KeyValue<String, String> strings = new StringKeyValue(StringKeyValue.class);
		strings.set("s", "x");
		assertEquals("x", strings.get("s", "d"));
	}
}
