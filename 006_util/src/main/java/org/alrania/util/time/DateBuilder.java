/*
 * Builds a Date by changing the fields of one mutable Calendar, created in the default time zone
 * and locale at the current moment. Each setter or adder changes that Calendar and returns the
 * same builder for chaining, and getDate reads the result. Calls apply in the order made, so any
 * field not set keeps its earlier value.
 */
package org.alrania.util.time;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateBuilder
{
    private final Calendar cal;

    public DateBuilder()
    {
        cal = Calendar.getInstance();
    }

    public DateBuilder now()
    {
        cal.setTimeInMillis(System.currentTimeMillis());
        return this;
    }

    public Date getDate()
    {
        return cal.getTime();
    }

    public DateBuilder timezone(TimeZone timeZone)
    {
        cal.setTimeZone(timeZone);
        return this;
    }

    public DateBuilder year(int year)
    {
        cal.set(Calendar.YEAR, year);
        return this;
    }

    /**
     * Months are zero-based Calendar constants, with January as 0; the named month methods below
     * pass these constants.
     */
    public DateBuilder month(int month)
    {
        cal.set(Calendar.MONTH, month);
        return this;
    }

    /**
     * Calendar is lenient by default, so an out-of-range day rolls over: february(30) in a
     * non-leap year lands on the second of March.
     */
    public DateBuilder dayOfMonth(int dayOfMonth)
    {
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return this;
    }

    public DateBuilder hourOfDay(int hourOfDay)
    {
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        return this;
    }

    public DateBuilder minute(int minute)
    {
        cal.set(Calendar.MINUTE, minute);
        return this;
    }

    public DateBuilder second(int second)
    {
        cal.set(Calendar.SECOND, second);
        return this;
    }

    public DateBuilder millisecond(int millisecond)
    {
        cal.set(Calendar.MILLISECOND, millisecond);
        return this;
    }

    public DateBuilder timeOfDay(int hours, int minutes)
    {
        return hourOfDay(hours).minute(minutes);
    }

    public DateBuilder timeOfDay(int hours, int minutes, int seconds)
    {
        return hourOfDay(hours).minute(minutes).second(seconds);
    }

    public DateBuilder timeOfDay(int hours, int minutes, int seconds, int milliseconds)
    {
        return hourOfDay(hours).minute(minutes).second(seconds).millisecond(milliseconds);
    }

    public DateBuilder january(int day)
    {
        return month(Calendar.JANUARY).dayOfMonth(day);
    }

    public DateBuilder february(int day)
    {
        return month(Calendar.FEBRUARY).dayOfMonth(day);
    }

    public DateBuilder march(int day)
    {
        return month(Calendar.MARCH).dayOfMonth(day);
    }

    public DateBuilder april(int day)
    {
        return month(Calendar.APRIL).dayOfMonth(day);
    }

    public DateBuilder may(int day)
    {
        return month(Calendar.MAY).dayOfMonth(day);
    }

    public DateBuilder june(int day)
    {
        return month(Calendar.JUNE).dayOfMonth(day);
    }

    public DateBuilder july(int day)
    {
        return month(Calendar.JULY).dayOfMonth(day);
    }

    public DateBuilder august(int day)
    {
        return month(Calendar.AUGUST).dayOfMonth(day);
    }

    public DateBuilder september(int day)
    {
        return month(Calendar.SEPTEMBER).dayOfMonth(day);
    }

    public DateBuilder october(int day)
    {
        return month(Calendar.OCTOBER).dayOfMonth(day);
    }

    public DateBuilder november(int day)
    {
        return month(Calendar.NOVEMBER).dayOfMonth(day);
    }

    public DateBuilder december(int day)
    {
        return month(Calendar.DECEMBER).dayOfMonth(day);
    }

    /**
     * Copies year, month and day from a fresh Calendar in the JVM's default time zone and leaves
     * the time-of-day fields as they were.
     */
    public DateBuilder today()
    {
        final Calendar today = Calendar.getInstance();
        return year(today.get(Calendar.YEAR)).month(today.get(Calendar.MONTH)).dayOfMonth(today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Zeroes the time of day and keeps the date, so today().midnight() gives the start of the
     * current day.
     */
    public DateBuilder midnight()
    {
        return hourOfDay(0).minute(0).second(0).millisecond(0);
    }

    public DateBuilder yesterday()
    {
        return daysFromToday(-1);
    }

    public DateBuilder tomorrow()
    {
        return daysFromToday(1);
    }

    /**
     * Resets the date to today and then shifts it. The builder keeps whatever time of day it
     * already holds, so yesterday() without midnight() keeps that time, one day earlier.
     */
    public DateBuilder daysFromToday(int days)
    {
        return today().addDays(days);
    }

    /**
     * Adding to DAY_OF_YEAR carries into the year, so addDays(2) from the last day of a year lands
     * on the second day of the next year.
     */
    public DateBuilder addDays(int days)
    {
        cal.add(Calendar.DAY_OF_YEAR, days);
        return this;
    }

    /**
     * Adding hours also carries into the date: 23:00 plus 2 hours is 01:00 on the next day.
     */
    public DateBuilder addHours(int hours)
    {
        cal.add(Calendar.HOUR_OF_DAY, hours);
        return this;
    }
}
