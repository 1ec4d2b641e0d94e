package org.alrania.lang.exception;

/** Thrown to indicate that some functionality is not implemented yet. */
public final class NotImplementedYetException extends RuntimeException {
	
	/**
	 * Default message, for when there is nothing more specific to say.
	 */
	public NotImplementedYetException() {
		super("This feature is not yet implemented");
	}
	
	public NotImplementedYetException(String message) {
		super(message);
	}
	
}
