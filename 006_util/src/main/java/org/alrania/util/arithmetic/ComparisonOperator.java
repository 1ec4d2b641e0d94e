package org.alrania.util.arithmetic;

/**
 * Comparison operator.
 */
public enum ComparisonOperator
{
	//------------------------------------------------------------------
	//------------------------ PUBLIC INTERFACE ------------------------
	//------------------------------------------------------------------

	/**
	 * Less than.
	 */
	LT("<") {
		public boolean isTrue(long firstValue, long secondValue)
		{
			// firstValue is the left operand, so LT.isTrue(3, 5) is true.
			return firstValue < secondValue;
		}
	},

	/**
	 * Less than or equal to.
	 */
	LE("<=") {
		public boolean isTrue(long firstValue, long secondValue)
		{
			return firstValue <= secondValue;
		}
	},
	
	/**
	 * Equal.
	 */
	EQ("=") {
		public boolean isTrue(long firstValue, long secondValue)
		{
			return firstValue == secondValue;
		}
	},

	/**
	 * Greater than or equal to.
	 */
	GE(">=") {
		public boolean isTrue(long firstValue, long secondValue)
		{
			return firstValue >= secondValue;
		}
	},

	/**
	 * Greater than.
	 */
	GT(">") {
		public boolean isTrue(long firstValue, long secondValue)
		{
			return firstValue > secondValue;
		}
	};

	/**
	 * Determines if this comparison holds for the two values.
	 */
	public abstract boolean isTrue(long firstValue, long secondValue);
	
	/**
	 * Gets the string representation of a comparison operator.
	 */
	public String toString()
	{
		// Returns the symbol, not the constant name, so valueOf(toString()) fails. EQ prints "="
		// rather than "==".
		return m_string;
	}

	//------------------------------------------------------------------
	//-------------------------- IMPLEMENTATION ------------------------
	//------------------------------------------------------------------

	private String m_string;

	// private constructor
	ComparisonOperator(String stringValue)
	{
		m_string = stringValue;
	}
}
