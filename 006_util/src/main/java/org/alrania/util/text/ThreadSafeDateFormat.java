/*
 * Gives each thread its own DateFormat, each one copied from a single prototype, so format and
 * parse can run on many threads at once without locking a shared instance. The prototype is cloned
 * at construction, and each thread's copy is cloned from it on that thread's first call to get().
 */
package org.alrania.util.text;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
* Return a SimpleDateFormat instance for each access from a thread
* (rather than synchronizing on the same instance).
*/
public class ThreadSafeDateFormat
{
    private final DateFormat prototype;
    private final ThreadLocal<DateFormat> formats;

    public ThreadSafeDateFormat(String pattern)
    {
        this(new SimpleDateFormat(pattern));
    }

    public ThreadSafeDateFormat(DateFormat prototype)
    {
        this.prototype = (DateFormat) prototype.clone();
        this.formats = new ThreadLocal<DateFormat>()
        {
            @Override
            protected DateFormat initialValue()
            {
                return (DateFormat) ThreadSafeDateFormat.this.prototype.clone();
            }
        };
    }

    public String format(Date date)
    {
        DateFormat format = get();
        return format.format(date);
    }

    public Date parse(String text)
        throws ParseException
    {
        DateFormat format = get();
        return format.parse(text);
    }

    /**
     * Returns the calling thread's own instance, so settings changed on it affect only that
     * thread's later format and parse calls.
     */
    public DateFormat get()
    {
        return formats.get();
    }
}
