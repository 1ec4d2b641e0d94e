package org.alrania.system;

/** This Error should be thrown when a method is invoked by not designated users. */
public class InternalMethodError extends Error {
	
	/**
	 * An Error rather than an exception, so ordinary catch (Exception) blocks do not swallow it.
	 */
	public InternalMethodError() {
		super();
	}
	
	public InternalMethodError(String message) {
		super(message);
	}
	
	public InternalMethodError(Throwable cause) {
		super(cause);
	}
	
	public InternalMethodError(String message, Throwable cause) {
		super(message, cause);
	}
	
}
