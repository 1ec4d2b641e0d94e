package org.alrania.util;

/**
 * Sort order.
 */
public enum SortOrder
{
	//------------------------------------------------------------------
	//------------------------ PUBLIC INTERFACE ------------------------
	//------------------------------------------------------------------

	NONE("NONE", 0),

	/**
	 * Sort order: Descending.
	 */
	DESCENDING("DESC", -1),

	/**
	 * Sort order: Ascending.
	 */
	ASCENDING("ASC", 1);


	/**
	 * Gets the integer value for this sort order.
	 */
	public int getSortValue()
	{
		// The value is -1, 0 or 1. Multiplying a comparator result by it reverses the order for
		// DESCENDING and cancels sorting for NONE.
		return m_value;
	}

	/**
	 * Gets sort order abbreviation.
	 */
	public String getAbbreviation()
	{
		return m_abbreviation;
	}

	/**
	 * Gets sort order from abbreviation.
	 * @param abbreviation The sort order abbreviation.
	 * @return The sort order, or <code>null</code> if none.
	 */
	public static SortOrder fromAbbreviation(String abbreviation)
	{
		for (SortOrder sortOrder : SortOrder.values()) {
			// The match is case-sensitive, so "asc" finds nothing. A null abbreviation matches no
			// constant and yields null.
			if (sortOrder.getAbbreviation().equals(abbreviation))
				return sortOrder;
		}

		// none
		return null;
	}

  //------------------------------------------------------------------
  //-------------------------- PRIVATE AREA --------------------------
  //------------------------------------------------------------------

	private int m_value;
	private String m_abbreviation;

  private SortOrder(
      String abbreviation,
      int value)
  {
    m_abbreviation = abbreviation;
    m_value = value;
  }
}
