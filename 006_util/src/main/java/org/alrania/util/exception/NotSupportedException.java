/*
 * Checked exception with the four standard constructors, each delegating directly to Exception.
 */
package org.alrania.util.exception;

public class NotSupportedException extends Exception {

	public NotSupportedException() {
	}
	
	public NotSupportedException(String message) {
		super(message);
	}
	
	public NotSupportedException(Throwable cause) {
		super(cause);
	}
	
	public NotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}
	
}
