package org.alrania.lang.exception;

/**
 * Represents an object that accepts exceptions.
 */
public interface ExceptionHandler<T extends Throwable> {
	
	/**
	 * Called with the caught exception.
	 */
	void caught(T throwable);
	
}
