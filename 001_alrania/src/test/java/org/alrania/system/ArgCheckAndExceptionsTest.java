/*
 * Checks that each ArgCheck method accepts valid input and that a rejection throws a specific
 * exception class with a message naming the argument and the bad value. A second test sends an
 * exception through ExceptionUtils.handle to a capturing handler and inspects the stack-trace text
 * produced for it.
 */
package org.alrania.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.alrania.lang.exception.ExceptionHandler;
import org.alrania.lang.exception.ExceptionUtils;
import org.alrania.lang.exception.NotImplementedYetException;
import org.junit.Test;

public class ArgCheckAndExceptionsTest {

	/**
	 * Passes only when the runnable throws exactly the expected class, compared with assertSame so
	 * a subclass fails, with an equal message; a run that throws nothing fails at the end.
	 */
	private static void assertFails(Class<? extends RuntimeException> expected, String message, Runnable check) {
		try {
			check.run();
		} catch (RuntimeException e) {
			assertSame(expected, e.getClass());
			assertEquals(message, e.getMessage());
			return;
		}
		throw new AssertionError("no " + expected.getSimpleName());
	}

	@Test
	public void failuresNameTheArgument() {
		// Both bounds are inclusive: 5 lies in [0, 5] and passes, while 6 on the next lines fails.
		ArgCheck.checkInRage(5, 0, 5, "i");
		ArgCheck.checkNotNegative(0);
		ArgCheck.checkNotBlank(" x ");
		assertFails(IllegalArgumentException.class, "i must be in the range [0, 5] (was 6)", () -> ArgCheck.checkInRage(6, 0, 5, "i"));
		assertFails(IllegalArgumentException.class, "n must be > 0 (was 0)", () -> ArgCheck.checkPositive(0L, "n"));
		assertFails(IllegalArgumentException.class, "n must be >= 0 (was -1)", () -> ArgCheck.checkNotNegative(-1, "n"));
		assertFails(NullPointerException.class, "o cannot be null", () -> ArgCheck.checkNotNull(null, "o"));
		assertFails(IllegalArgumentException.class, "s cannot be null or empty", () -> ArgCheck.checkNotEmpty((String) null, "s"));
		assertFails(IllegalArgumentException.class, "s cannot be null or blank", () -> ArgCheck.checkNotBlank("  ", "s"));
		assertFails(IllegalArgumentException.class, "a cannot be empty", () -> ArgCheck.checkNotEmpty(new Object[0], "a"));
		assertFails(IllegalArgumentException.class, "c cannot be empty", () -> ArgCheck.checkNotEmpty(Collections.emptyList(), "c"));
		// checkArgument without a name throws with a null message.
		assertFails(IllegalArgumentException.class, null, () -> ArgCheck.checkArgument(false));
	}

	@Test
	public void exceptionsReachTheirHandler() {
		// The array lets the anonymous handler store the throwable it receives.
		final Throwable[] caught = new Throwable[1];
		NotImplementedYetException e = new NotImplementedYetException();
		ExceptionUtils.handle(e, new ExceptionHandler<Throwable>() {
			@Override
			public void caught(Throwable throwable) {
				caught[0] = throwable;
			}
		});
		assertSame(e, caught[0]);
		// The no-argument constructor supplies a fixed default message.
		assertEquals("This feature is not yet implemented", e.getMessage());
		String trace = ExceptionUtils.getStackTrace(e);
		// The trace text begins with the exception class name and includes the test method's
		// frame.
		assertTrue(trace, trace.startsWith(NotImplementedYetException.class.getName()));
		assertTrue(trace, trace.contains("exceptionsReachTheirHandler"));
	}
}
