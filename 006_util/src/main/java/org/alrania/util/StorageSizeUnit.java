package org.alrania.util;

import com.google.common.base.Preconditions;

import java.text.NumberFormat;

/**
 * Storage size unit.
 */
public enum StorageSizeUnit
{
	//------------------------------------------------------------------
	//------------------------ PUBLIC INTERFACE ------------------------
	//------------------------------------------------------------------

	Bytes(1, "b"),

	/**
	 * Kilobyte.
	 */
	Kilobytes(1024, "Kb"),

	/**
	 * Megabyte.
	 */
	Megabytes(1024 * 1024, "Mb"),
	
	/**
	 * Gigabyte.
	 */
	Gigabytes(1024 * 1024 * 1024, "Gb");
	
	/**
	 * Gets the value of this unit in bytes.
	 */
	public long inBytes()
	{
		return m_inBytes;
	}

	/**
	 * Converts the specified value from this unit to bytes.
	 */
	public long toBytes(long value)
	{
		// Not range-checked: results beyond Long.MAX_VALUE wrap around, e.g. Gigabytes for any
		// value above 8,589,934,591.
		return m_inBytes*value;
	}

	/**
	 * Gets the abbreviation for this unit.
	 */
	public String abbreviation()
	{
		return m_abbreviation;
	}

	/**
	 * Gets the storage size unit matching the specified abbreviation.
	 */
	public static StorageSizeUnit fromAbbreviation(String abbrev)
	{
		Preconditions.checkNotNull(abbrev, "abbrev");
		for (StorageSizeUnit unit : StorageSizeUnit.values()) {
			// The match is case-insensitive, so "MB", "mb" and "Mb" all give Megabytes. Unknown
			// abbreviations give null.
			if (unit.m_abbreviation.equalsIgnoreCase(abbrev)) {
				return unit;
			}
		}
		return null;
	}
	
	/**
	 * Returns a formatted string that represents the specified size value for this 
	 * unit, including the unit name. 
	 */
	public String format(long value)
	{
		// Digit grouping follows the default locale. For example, 1536 bytes as Kilobytes gives "2
		// Kb".
		return NumberFormat.getInstance().format(convertToThisUnit(value)) + " " + abbreviation();
	}

	/**
	 * Returns the value in this unit equivalent to the specified value in bytes, 
	 * rounding up to the next whole number if necessary. 
	 */
	public long convertToThisUnit(long value)
	{
		// Rounds up: 1025 bytes is 2 Kilobytes, 0 stays 0, and -1025 gives -1. The division goes
		// through double, so byte counts above 2^53 lose precision.
		return (long) Math.ceil( (double) value / (double) m_inBytes );
	}
	
	//------------------------------------------------------------------
	//------------------------- PRIVATE AREA ---------------------------
	//------------------------------------------------------------------
    
	StorageSizeUnit(long inBytes, String abbreviation)
	{
		m_inBytes = inBytes;
		m_abbreviation = abbreviation;
	}
	
	private long m_inBytes;
	private String m_abbreviation;    
}
