package org.alrania.util.text;

import org.alrania.lang.Arrays2;
import org.alrania.util.StorageSizeUnit;

/**
 * Utility class for formatting file sizes as text
 */
public class FileSizeFormatter
{
    private StorageSizeUnit smallestUnit = StorageSizeUnit.Kilobytes;
    private StorageSizeUnit fixedUnit;

    public FileSizeFormatter()
    {
        this(null);
    }

    public FileSizeFormatter(StorageSizeUnit fixedUnit)
    {
        this.fixedUnit = fixedUnit;
    }

    public void setSmallestUnit(StorageSizeUnit smallestUnit)
    {
        this.smallestUnit = smallestUnit;
    }

    public void setFixedUnit(StorageSizeUnit fixedUnit)
    {
        this.fixedUnit = fixedUnit;
    }

    public String format(Object value)
    {
        if (value instanceof Number)
        {
            // Fractional numbers are truncated to whole bytes here.
            long bytes = ((Number) value).longValue();
            return getTextFor(bytes);
        }
        else if (value != null)
            return value.toString();
        else
            return null;
    }

    private String getTextFor(long bytes)
    {
        return getUnit(bytes).format(bytes);
    }

    private StorageSizeUnit getUnit(long bytes)
    {
        // A fixed unit skips the size search entirely.
        if (fixedUnit != null)
            return fixedUnit;

        // Walks units from largest to smallest and takes the first one the size reaches; units
        // below smallestUnit are never tried.
        for (StorageSizeUnit unit : Arrays2.reverse(StorageSizeUnit.values()))
        {
            if (unit == smallestUnit)
                break;

            // A size of exactly one unit is shown in that unit.
            if (bytes >= unit.inBytes())
                return unit;
        }
        return smallestUnit;
    }
}
