/*
 * Hands each thread its own NumberFormat, cloned on that thread's first get() from a private copy
 * of the prototype made at construction, so no two threads share one formatter.
 */
package org.alrania.util.text;

import java.text.NumberFormat;

public final class ThreadSafeNumberFormat
{
    private final NumberFormat m_prototype;
    private final ThreadLocal<NumberFormat> m_formats;

    public ThreadSafeNumberFormat(NumberFormat prototype)
    {
        m_prototype = (NumberFormat) prototype.clone();
        m_formats= new ThreadLocal<NumberFormat>()
        {
            @Override
            protected NumberFormat initialValue()
            {
                return (NumberFormat) m_prototype.clone();
            }
        };
    }

    public NumberFormat get()
    {
        return m_formats.get();
    }
}
