/*
 * Checks QuantityBasedProgressMessage, which computes the percentage done and the time left from
 * its start time, total and processed count. The time left is projected from the rate so far, and
 * -1 means no estimate can be given. The section message carries no progress numbers.
 */
package org.alrania.integration.server.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProgressMessagesTest {

	@Test
	public void estimatesFromTheRateSoFar() {
		long tenSecondsAgo = System.currentTimeMillis() - 10000;
		// The message started ten seconds ago with 20 of 100 items done. That is 20 percent, and
		// at 2 items a second the remaining 80 items take about 40 seconds; the 39 to 41 range
		// allows for the clock moving during the test.
		QuantityBasedProgressMessage message = new QuantityBasedProgressMessage("Load", tenSecondsAgo, 100, 20);
		assertEquals(20, message.getPercentageDone());
		long left = message.getEstimatedTimeLeftInSeconds();
		assertTrue(String.valueOf(left), left >= 39 && left <= 41);
		assertEquals("20 / 100", message.getMessage());
		message.setIncludeTimeEstimateInMessage(true);
		// About 40 seconds formats as 0D 0H 0m 4…; the prefix stops before the exact seconds.
		assertTrue(message.getMessage(), message.getMessage().startsWith("20 / 100 Expect to be done in 0D 0H 0m 4"));
	}

	@Test
	public void unknownAndDoneEstimates() {
		// With nothing processed there is no rate, so the time left is -1, the end time is null
		// and the message says no estimate can be given.
		QuantityBasedProgressMessage unknown = new QuantityBasedProgressMessage("Load", System.currentTimeMillis() - 1000, 10, 0);
		assertEquals(-1, unknown.getEstimatedTimeLeftInSeconds());
		assertNull(unknown.getEstimatedEndTime());
		unknown.setIncludeTimeEstimateInMessage(true);
		assertEquals("0 / 10 Cannot give a time estimate", unknown.getMessage());

		// When all 10 of 10 items are done, the time left is 0 and the percentage is 100, whatever
		// the start time.
		QuantityBasedProgressMessage done = new QuantityBasedProgressMessage("Load", 1, 10, 10);
		assertEquals(0, done.getEstimatedTimeLeftInSeconds());
		assertEquals(100, done.getPercentageDone());
		// whole-number arithmetic, still truncated
		assertEquals(29, new QuantityBasedProgressMessage("Load", 1, 100, 29).getPercentageDone());
		// 199 of 200 is 99.5 percent, which is truncated to 99.
		assertEquals(99, new QuantityBasedProgressMessage("Load", 1, 200, 199).getPercentageDone());
		try {
			// A processed count above the total is rejected by the constructor.
			new QuantityBasedProgressMessage("Load", 1, 10, 11);
			throw new AssertionError("processed more than the total");
		} catch (IllegalArgumentException expected) {
		}

		// A section message has no progress, so both numbers are -1.
		EnterNewSectionMessage section = new EnterNewSectionMessage("Write");
		assertEquals("Write", section.getSection());
		assertEquals(-1, section.getEstimatedTimeLeftInSeconds());
		assertEquals(-1, section.getPercentageDone());
	}
}
