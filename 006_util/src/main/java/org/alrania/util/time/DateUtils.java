/*
 * Date helpers that work on calendar days in the default time zone: cached weekday names, checks
 * for today, yesterday and tomorrow, and a day count between two dates. The yesterday and tomorrow
 * checks rest on getDaysBetween, which counts day-of-year differences, not elapsed 24-hour
 * periods.
 */
package org.alrania.util.time;

import com.google.common.base.Preconditions;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils
{
    private static String[] WEEKDAY_NAMES;
    private static String[] WEEKDAY_SHORT_NAMES;

    /**
     * The names are read once, in the default locale current at the first call, and then cached.
     * The index is a Calendar weekday constant, from SUNDAY (1) to SATURDAY (7). Synchronization
     * keeps two threads from filling the cache at once.
     */
    public static synchronized String getWeekDayName(int day)
    {
        if (WEEKDAY_NAMES == null)
        {
            final DateFormatSymbols symbols = new DateFormatSymbols();
            WEEKDAY_NAMES = symbols.getWeekdays();
        }

        return WEEKDAY_NAMES[day];
    }

    public static synchronized String getWeekDayShortName(int day)
    {
        if (WEEKDAY_SHORT_NAMES == null)
        {
            final DateFormatSymbols symbols = new DateFormatSymbols();
            WEEKDAY_SHORT_NAMES = symbols.getShortWeekdays();
        }

        return WEEKDAY_SHORT_NAMES[day];
    }

    public static boolean isToday(Date date)
    {
        final Calendar dateToCheck = cal(date);
        final Calendar today = Calendar.getInstance();
        return
            today.get(Calendar.YEAR) == dateToCheck.get(Calendar.YEAR) &&
            today.get(Calendar.DAY_OF_YEAR) == dateToCheck.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * One calendar day back counts even if only minutes have passed, for example 23:50 the day
     * before checked at 00:05.
     */
    public static boolean isYesterday(Date date)
    {
        return date.before(new Date()) && getDaysAgo(date) == 1;
    }

    public static boolean isTomorrow(Date date)
    {
        return date.after(new Date()) && getDaysBetween(new Date(), date) == 1;
    }

    public static int getDaysAgo(Date earlier)
    {
        return getDaysBetween(earlier, new Date());
    }

    /**
     * Sums the rest of the first year, every whole year in between, and the day of year reached in
     * the last year. From day 364 of a 365-day year to day 2 of the next year, this gives 1 + 2 =
     * 3. Throws IllegalArgumentException when earlier is after later.
     */
    public static int getDaysBetween(Date earlier, Date later)
    {
        Preconditions.checkArgument(!earlier.after(later), "earlier is after later");

        final Calendar earlierCal = cal(earlier);
        final Calendar laterCal = cal(later);

        final int earlierYear = earlierCal.get(Calendar.YEAR);
        final int laterYear = laterCal.get(Calendar.YEAR);
        if (earlierYear == laterYear)
            return laterCal.get(Calendar.DAY_OF_YEAR) - earlierCal.get(Calendar.DAY_OF_YEAR);

        int dayCount = 0;
        for (int year = earlierYear ; year < laterYear ; year++)
        {
            // Get number of days in given year
            final Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            final int maximumDay = cal.getActualMaximum(Calendar.DAY_OF_YEAR);

            if (year == earlierYear)
                dayCount += maximumDay - earlierCal.get(Calendar.DAY_OF_YEAR);
            else
                dayCount += maximumDay;
        }

        dayCount += laterCal.get(Calendar.DAY_OF_YEAR);

        return dayCount;
    }

    public static Calendar cal(Date date)
    {
        final Calendar result = Calendar.getInstance();
        result.setTime(date);
        return result;
    }

    private DateUtils()
    {
    }
}
