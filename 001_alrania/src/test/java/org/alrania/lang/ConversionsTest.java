/*
 * Checks the conversion and reflection helpers of the lang package against small fixed inputs. It
 * covers string-to-type converters, including their failure cases, building objects through a
 * chosen constructor, array utilities, interval clamping, primitive boxing, and the tolerant
 * number parsers. Each assertion pairs one input with its expected result or the exception it must
 * raise.
 */
package org.alrania.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.annotation.ElementType;
import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.google.common.base.Functions;
import com.google.common.base.Predicates;

public class ConversionsTest {

	@Test
	public void stringConverters() {
		assertEquals(Integer.valueOf(12), StringConverter.builtIn(Integer.class).apply("12"));
		assertEquals(Character.valueOf('x'), StringConverter.TO_CHAR.apply("x"));
		// "yes" is not read as true; it yields FALSE rather than an exception.
		assertEquals(Boolean.FALSE, StringConverter.TO_BOOLEAN.apply("yes"));
		assertEquals(ElementType.FIELD, StringConverter.toEnum(ElementType.class).apply("FIELD"));
		assertSame(String.class, StringConverter.builtIn(Class.class).apply("java.lang.String"));
		// builtIn returns null for a type it has no converter for, here the primitive int.
		assertNull(StringConverter.builtIn(int.class));
		// builtIn also resolves an enum type such as DayOfWeek by constant name.
		assertEquals(DayOfWeek.MONDAY, StringConverter.builtIn(DayOfWeek.class).apply("MONDAY"));
		assertSame(Integer.class, ClassStringConverter.of(Number.class).apply("java.lang.Integer"));
		try {
			// The class loads, but String is not a Number subtype, so of(Number.class) raises
			// ClassCastException.
			ClassStringConverter.of(Number.class).apply("java.lang.String");
			throw new AssertionError("String is no Number");
		} catch (ClassCastException expected) {
		}
		try {
			// TO_CHAR demands exactly one character; two characters raise
			// IllegalArgumentException.
			StringConverter.TO_CHAR.apply("xy");
			throw new AssertionError("two chars converted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void reflection() throws Exception {
		assertEquals(0, KongaClassUtils.getNoArgumentConstuctor(StringBuilder.class).getParameterTypes().length);
		// Integer has no no-argument constructor, so the lookup returns null.
		assertNull(KongaClassUtils.getNoArgumentConstuctor(Integer.class));
		SingleArgInstantiator<StringBuilder> instantiator = SingleArgInstantiator.create(StringBuilder.class);
		// The types are tried in the order given: StringBuilder has no List constructor, so the
		// String one is used, with "seed", the matching entry of setArguments.
		instantiator.setArgumentTypesInOrderToLookFor(List.class, String.class);
		instantiator.setArguments(null, "seed");
		assertEquals("seed", instantiator.instantiate().toString());
		// a constructor fits when its parameter type accepts the argument: ArrayList(Collection)
		SingleArgInstantiator<ArrayList> lists = SingleArgInstantiator.create(ArrayList.class);
		lists.setArgumentTypesInOrderToLookFor(List.class);
		lists.setArguments(Arrays.asList("x", "y"));
		assertEquals(Arrays.asList("x", "y"), lists.instantiate());
	}

	@Test
	public void arraysIntervalsAndPrimitives() {
		Integer[] numbers = { 1, 2, 3 };
		assertArrayEquals(new String[] { "1", "2", "3" }, Arrays2.stringify(numbers));
		assertEquals("1+2+3", Arrays2.join(numbers, Functions.toStringFunction(), "+"));
		assertArrayEquals(new Integer[] { 1, 2, 3, 4 }, Arrays2.append(numbers, new Integer[] { 4 }));
		assertEquals(Integer.valueOf(2), Arrays2.first(numbers, Predicates.equalTo(2)));
		// last over an empty array finds nothing and returns null.
		assertNull(Arrays2.last(new Integer[0], Predicates.alwaysTrue()));
		assertEquals(6, Arrays2.sum(1, 2, 3));
		assertArrayEquals(new Integer[] { 3, 2, 1 }, Arrays2.reverse(new Integer[] { 1, 2, 3 }));
		assertArrayEquals(new String[] { "a" }, Arrays2.toArray(Arrays.asList("a"), String.class));

		// 15 lies above the interval [0, 10] and is clamped to the upper bound 10.
		assertEquals(10, Intervals.valueWithin(15, 0, 10));
		assertEquals(0.5, Intervals.valueWithin(0.5, 0, 1), 0);
		assertArrayEquals(new int[] { 1, 2 }, PrimitiveConversions.toIntArray(PrimitiveConversions.toIntegerList(1, 2)));
		assertArrayEquals(new long[] { 5L }, PrimitiveConversions.toLongArray(Arrays.asList(5L)));
		assertEquals(2.5, DoubleParser.parse("2.5", 0), 0);
		// The empty string trims to "", which Long.parseLong rejects, so the default -1 comes
		// back.
		assertEquals(-1L, LongParser.parse("", -1L));
		assertEquals(9, IntParser.parse("nine", 9));
		assertEquals(true, Objects.equal(null, null));
	}
}
