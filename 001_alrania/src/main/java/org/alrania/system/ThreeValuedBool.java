package org.alrania.system;

/**
 * A logic boolean which might have a maybe value (the third one).
 */
public enum ThreeValuedBool {

	/** Semantically, {@link #TRUE} is equivalent to {@code boolean true}. */
	TRUE,
	
	/** Semantically, {@link #FALSE} is equivalent to {@code boolean false}. */
	FALSE,
	
	/**
	 * {@link #MAYBE} is a third possible boolean value that is neither {@link #TRUE} nor {@link #FALSE}.
	 */
	MAYBE;
	
	/** @return {@code true} if and only if this value {@link #TRUE}. */
	public boolean isTrue() {
		// MAYBE makes isTrue and isFalse both false, so !isTrue() does not imply isFalse().
		return this == TRUE;
	}
	
	/** @return {@code true} if and only if this value {@link #FALSE}. */
	public boolean isFalse() {
		return this == FALSE;
	}
	
	/** @return {@code true} if and only if this value {@link #MAYBE}. */
	public boolean isMaybe() {
		return this == MAYBE;
	}
	
}
