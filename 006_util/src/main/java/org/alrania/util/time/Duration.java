/*
 * Holds the absolute time between two dates in milliseconds, so the order of the dates does not
 * matter. The in… methods give whole units, truncated. The …OfStarted… methods give what remains
 * of one unit once the next larger unit has been taken out. toString joins the nonzero parts,
 * largest first.
 */
package org.alrania.util.time;

import java.util.Date;

public final class Duration implements Comparable<Duration>
{
    private static final long SECONDS = 1000;
    private static final long MINUTES = 60 * SECONDS;
    private static final long HOURS = 60 * MINUTES;
    private static final long DAYS = 24 * HOURS;

    private final long milliSeconds;

    public Duration(Date start, Date end)
    {
        milliSeconds = Math.abs(end.getTime() - start.getTime());
    }

    public long inMilliSeconds()
    {
        return milliSeconds;
    }

    public int millisOfStartedSecond()
    {
        return (int) (milliSeconds % SECONDS);
    }

    public long inSeconds()
    {
        return milliSeconds / SECONDS;
    }

    /**
     * Takes out whole minutes and divides the rest: 125500 ms is 2 minutes, which leaves 5500 ms
     * and so gives 5.
     */
    public int secondsOfStartedMinute()
    {
        return (int) ((milliSeconds - inMinutes() * MINUTES) / SECONDS);
    }

    public long inMinutes()
    {
        return milliSeconds / MINUTES;
    }

    public int minutesOfStartedHour()
    {
        return (int) ((milliSeconds - inHours() * HOURS) / MINUTES);
    }

    public long inHours()
    {
        return milliSeconds / HOURS;
    }

    public int hoursOfStartedDay()
    {
        return (int) ((milliSeconds - inDays() * DAYS) / HOURS);
    }

    public long inDays()
    {
        return milliSeconds / DAYS;
    }

    /**
     * Orders by length alone, which agrees with equals, since both compare the same millisecond
     * count.
     */
    @Override
    public int compareTo(Duration other)
    {
        if (milliSeconds < other.milliSeconds)
            return -1;
        else if (milliSeconds > other.milliSeconds)
            return 1;
        else
            return 0;
    }

    /**
     * For 90061001 ms this gives "1 day 1 h 1 min 1 sec 1 ms". Parts that are zero are left out,
     * so 3600000 ms gives "1 h".
     */
    public String toString(boolean includeMilliseconds)
    {
        final StringBuilder sb = new StringBuilder();
        appendDays(sb);
        appendHours(sb);
        appendMinutes(sb);
        // "< 1 sec" is written only when nothing else was written and milliseconds are left out,
        // and "0 ms" when the duration is zero with milliseconds, so the text is never empty.
        appendSeconds(sb, sb.length() == 0 && !includeMilliseconds);
        if (includeMilliseconds)
            appendMilliSeconds(sb);
        if (sb.length() == 0)
            sb.append("0 ms");
        return sb.toString();
    }

    @Override
    public String toString()
    {
        return toString(true);
    }

    private void appendDays(StringBuilder sb)
    {
        append(inDays(), sb, "day", "days");
    }

    private void appendHours(StringBuilder sb)
    {
        append(hoursOfStartedDay(), sb, "h", "h");
    }

    private void appendMinutes(StringBuilder sb)
    {
        append(minutesOfStartedHour(), sb, "min", "min");
    }

    private void appendSeconds(StringBuilder sb, boolean addLessThanSecond)
    {
        if (secondsOfStartedMinute() > 0)
            append(secondsOfStartedMinute(), sb, "sec", "sec");
       else if (addLessThanSecond)
            sb.append("< 1 sec");
    }

    private void appendMilliSeconds(StringBuilder sb)
    {
        append(millisOfStartedSecond(), sb, "ms", "ms");
    }

    /**
     * A zero value writes nothing. A space goes in only after earlier text, and the value 1 takes
     * the singular word, as in "1 day" against "2 days".
     */
    private void append(long value, StringBuilder sb, String singular, String plural)
    {
        if (value == 0)
            return;

        if (sb.length() > 0)
            sb.append(" ");

        if (value == 1)
            sb.append("1 ").append(singular);
        else
            sb.append(value).append(" ").append(plural);
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Duration && this.milliSeconds == ((Duration) other).milliSeconds;
    }

    @Override
    public int hashCode()
    {
        return Long.valueOf(milliSeconds).hashCode();
    }
}
