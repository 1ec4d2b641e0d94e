/*
 * Tests for building dates with a fluent builder and for counting days between them, checking
 * relative days and rendering durations as words.
 */
package org.alrania.util.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DatesTest {

	@Test
	public void builtDatesAndDayCounts() {
		// Builder and calendar both use UTC, so the fields read back match what was set; the four
		// time values land as hour 13 and millisecond 9.
		Date date = new DateBuilder().timezone(TimeZone.getTimeZone("UTC")).year(2024).march(1).timeOfDay(13, 5, 7, 9).getDate();
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTime(date);
		assertEquals(2024, cal.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
		assertEquals(13, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(9, cal.get(Calendar.MILLISECOND));

		// No time zone is given here, so both ends are midnight in the default zone.
		Date leapDay = new DateBuilder().year(2024).february(28).midnight().getDate();
		Date newYear = new DateBuilder().year(2025).january(1).midnight().getDate();
		// 2024 is a leap year, so Feb 28 to Mar 2 spans 28, 29 and 1: three days.
		assertEquals(3, DateUtils.getDaysBetween(leapDay, new DateBuilder().year(2024).march(2).midnight().getDate()));
		// Feb 28 is day 59 of 2024 and Jan 1 2025 falls 367 days after Jan 1 2024, so 367 − 59 =
		// 308.
		assertEquals(308, DateUtils.getDaysBetween(leapDay, newYear));
		assertTrue(DateUtils.isToday(new DateBuilder().today().getDate()));
		assertTrue(DateUtils.isYesterday(new DateBuilder().yesterday().getDate()));
		assertTrue(DateUtils.isTomorrow(new DateBuilder().tomorrow().addHours(1).getDate()));
		assertFalse(DateUtils.isToday(new DateBuilder().daysFromToday(2).getDate()));
		// A later first date is rejected with IllegalArgumentException rather than counted as
		// negative.
		try {
			DateUtils.getDaysBetween(newYear, leapDay);
			throw new AssertionError("counted backwards");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void durationsInWords() {
		long day = 24 * 3600 * 1000L;
		// The later date comes first; 61 seconds carry into 1 min 1 sec, giving 1 day, 1 h, 1 min,
		// 1 sec, 5 ms.
		Duration duration = new Duration(new Date(day + 3600 * 1000L + 61 * 1000L + 5), new Date(0));
		assertEquals(1, duration.inDays());
		assertEquals(1, duration.hoursOfStartedDay());
		assertEquals("1 day 1 h 1 min 1 sec 5 ms", duration.toString());
		assertEquals("1 day 1 h 1 min 1 sec", duration.toString(false));
		// With milliseconds hidden, a 5 ms span prints as "< 1 sec".
		assertEquals("< 1 sec", new Duration(new Date(0), new Date(5)).toString(false));
		assertTrue(duration.compareTo(new Duration(new Date(0), new Date(5))) > 0);
		assertEquals(AM_PM.PM, AM_PM.valueOf("PM"));
	}
}
