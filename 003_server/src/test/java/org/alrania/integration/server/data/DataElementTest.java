/*
 * Checks how DataElement picks a type from a Java value or from a type plus text, how it prints
 * values, and how a serialized Java object is stored as text and read back.
 */
package org.alrania.integration.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InvalidClassException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataElementTest {

	@Test
	public void typesAndValues() {
		assertEquals(DataElement.Type.INT, new DataElement(Integer.valueOf(3)).getType());
		assertEquals(3L, new DataElement(3L).getValue());
		assertEquals(Boolean.TRUE, new DataElement(true).getValue());
		// A boolean prints as "1", not "true".
		assertEquals("1", new DataElement(true).toString());
		// A value of a class with no matching type gets UNKNOWN. The same happens with an unknown
		// type name in fromString.
		assertEquals(DataElement.Type.UNKNOWN, new DataElement(new Object()).getType());
		assertNull(new DataElement((Object) null).getValue());
		assertEquals(DataElement.Type.BOOL, DataElement.Type.fromString("BOOL"));
		assertEquals(DataElement.Type.UNKNOWN, DataElement.Type.fromString("nope"));
	}

	@Test
	public void setFromText() {
		DataElement element = new DataElement(DataElement.Type.DOUBLE, "2.5");
		assertEquals(2.5, element.toDouble(), 0);
		element.set(DataElement.Type.BOOL, "TRUE");
		assertEquals("1", element.toString());
		// For BIT, the text "yes" gives "0", while BOOL took "TRUE" as true.
		element.set(DataElement.Type.BIT, "yes");
		assertEquals("0", element.toString());
		// A DATE is kept as its text: toString gives the text back and getValue gives null.
		element.set(DataElement.Type.DATE, "2024-01-01");
		assertEquals("2024-01-01", element.toString());
		assertNull(element.getValue());
		// "x" is not an int, so set throws NumberFormatException.
		try {
			element.set(DataElement.Type.INT, "x");
			throw new AssertionError("took x as an int");
		} catch (NumberFormatException expected) {
		}
		// The failed set leaves the earlier DATE type in place.
		assertEquals(DataElement.Type.DATE, element.getType());
	}

	@Test
	public void aSerializedObjectComesBack() throws Exception {
		List<String> list = Arrays.asList("a", "b");
		DataElement element = DataElement.serializedJavaObject((java.io.Serializable) list);
		assertEquals(DataElement.Type.JAVA_OBJECT, element.getType());
		assertEquals(list, element.getValue());
		// The text form of a JAVA_OBJECT element can build a new element that yields an equal
		// list.
		assertEquals(list, new DataElement(DataElement.Type.JAVA_OBJECT, element.toString()).getValue());

		try {
			// A File is not among the classes allowed to be read back. getValue throws
			// IllegalStateException, and its cause is InvalidClassException.
			DataElement.serializedJavaObject(new File("report.txt")).getValue();
			throw new AssertionError("read a class that is not allowed");
		} catch (IllegalStateException expected) {
			assertTrue(expected.getCause() instanceof InvalidClassException);
		}
	}
}
