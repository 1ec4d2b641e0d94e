/*
 * Pins the behaviour of the comparison, equality, type, enum and string predicates, of
 * AllPredicate, and of the cast and conversion functions by applying each to chosen inputs. Most
 * cases probe a boundary: a value equal to the bound, a null input, or an input of the wrong type.
 * The AllPredicate test counts calls to a predicate that always accepts, to show evaluation stops
 * at the first rejection.
 */
package org.alrania.functors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.annotation.ElementType;
import java.util.EnumSet;

import org.alrania.functors.function.KongaFunctions;
import org.alrania.functors.function.NullFunction;
import org.alrania.functors.predicate.AllPredicate;
import org.alrania.functors.predicate.EnumPredicate;
import org.alrania.functors.predicate.EqualityPredicate;
import org.alrania.functors.predicate.GreaterThanOrEqualToPredicate;
import org.alrania.functors.predicate.GreaterThanPredicate;
import org.alrania.functors.predicate.InstanceOfPredicate;
import org.alrania.functors.predicate.LessThanOrEqualToPredicate;
import org.alrania.functors.predicate.LessThanPredicate;
import org.alrania.functors.predicate.StringPredicates;
import org.junit.Test;

import com.google.common.base.Predicate;

public class PredicatesAndFunctionsTest {

	@Test
	public void comparisonPredicatesTreatTheBoundAsTheirNamesSay() {
		// Strict predicates reject a value equal to the bound (5 against 5); the OrEqualTo
		// variants accept it.
		assertFalse(GreaterThanPredicate.newInstance(5).apply(5));
		assertTrue(GreaterThanPredicate.newInstance(5).apply(6));
		assertTrue(GreaterThanOrEqualToPredicate.newInstance(5).apply(5));
		assertFalse(GreaterThanOrEqualToPredicate.newInstance(5).apply(4));
		assertFalse(LessThanPredicate.newInstance(5).apply(5));
		assertTrue(LessThanPredicate.newInstance(5).apply(4));
		assertTrue(LessThanOrEqualToPredicate.newInstance(5).apply(5));
		assertFalse(LessThanOrEqualToPredicate.newInstance(5).apply(6));
		// compareTo magnitudes other than 1 still count
		assertTrue(GreaterThanPredicate.newInstance("a").apply("z"));
	}

	@Test
	public void equalityInstanceEnumAndStringPredicates() {
		assertTrue(EqualityPredicate.newInstance("x").apply("x"));
		// A null input is rejected with false rather than causing an exception.
		assertFalse(EqualityPredicate.newInstance("x").apply(null));
		assertTrue(new InstanceOfPredicate(Number.class).apply(1L));
		assertFalse(new InstanceOfPredicate(Number.class).apply(null));

		assertTrue(EnumPredicate.is(ElementType.TYPE).apply(ElementType.TYPE));
		// isNot accepts null, because null is not the TYPE constant.
		assertTrue(EnumPredicate.isNot(ElementType.TYPE).apply(null));
		Predicate<ElementType> in = EnumPredicate.isIn(EnumSet.of(ElementType.FIELD, ElementType.METHOD));
		assertTrue(in.apply(ElementType.METHOD));
		assertFalse(in.apply(ElementType.TYPE));
		assertTrue(EnumPredicate.isNotIn(EnumSet.of(ElementType.FIELD)).apply(ElementType.TYPE));

		assertTrue(StringPredicates.startsWith("ab").apply("abc"));
		assertFalse(StringPredicates.startsWith("ab").apply(null));
		// Two StringPredicates classes live in different packages, so this one is written fully
		// qualified to avoid a clash with the import.
		assertTrue(org.alrania.lang.StringPredicates.contains("b").apply("abc"));
		assertTrue(org.alrania.lang.StringPredicates.containsIgnoreCase("B").apply("abc"));
		assertFalse(org.alrania.lang.StringPredicates.containsIgnoreCase("B").apply(null));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void allPredicateStopsAtTheFirstRejection() {
		// A one-element array gives the anonymous predicate a counter it can change, since a
		// captured local cannot be reassigned.
		final int[] calls = new int[1];
		Predicate<Integer> counting = new Predicate<Integer>() {
			@Override
			public boolean apply(Integer input) {
				calls[0]++;
				return true;
			}
		};
		// GreaterThan(10) rejects 5 first, so the counting predicate must not run at all; the
		// count of 0 proves short-circuiting.
		assertFalse(new AllPredicate<Integer>(GreaterThanPredicate.newInstance(10), counting).apply(5));
		assertEquals(0, calls[0]);
		// GreaterThan(1) accepts 5, so evaluation reaches the counting predicate exactly once,
		// raising the count to 1.
		assertTrue(new AllPredicate<Integer>(GreaterThanPredicate.newInstance(1), counting).apply(5));
		assertEquals(1, calls[0]);
		// With no predicates at all, every input is accepted.
		assertTrue(new AllPredicate<Integer>().apply(5));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void functions() {
		assertEquals("s", KongaFunctions.cast(String.class).apply("s"));
		// cast yields null for a value of another type, while strictCast below throws
		// ClassCastException.
		assertNull(KongaFunctions.cast(String.class).apply(1));
		try {
			KongaFunctions.strictCast(String.class).apply(1);
			// The AssertionError is not a ClassCastException, so it escapes the catch and fails
			// the test.
			throw new AssertionError("strictCast accepted an Integer");
		} catch (ClassCastException expected) {
		}
		assertEquals("FIELD", KongaFunctions.<ElementType> enumName().apply(ElementType.FIELD));
		// The cast to Function<Object, Boolean> lets null be passed as the argument; it is
		// unchecked, hence the suppression on the method.
		assertEquals(Boolean.FALSE, ((com.google.common.base.Function<Object, Boolean>) KongaFunctions.notNull()).apply(null));
		assertEquals(Boolean.FALSE, KongaFunctions.reverseBoolean().apply(true));
		assertNull(NullFunction.create().apply("anything"));
	}
}
