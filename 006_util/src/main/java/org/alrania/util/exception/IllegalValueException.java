/*
 * Checked exception that carries the rejected value along with the usual message and cause; the
 * value is kept as given, possibly null, and returned by getValue.
 */
package org.alrania.util.exception;

public class IllegalValueException extends Exception {

	private final Object value;

	public IllegalValueException(Object value) {
		this.value = value;
	}
	
	public IllegalValueException(Object value, String message) {
		super(message);
		this.value = value;
	}
	
	public IllegalValueException(Object value, Throwable cause) {
		super(cause);
		this.value = value;
	}
	
	public IllegalValueException(Object value, String message,
			Throwable cause) {
		super(message, cause);
		this.value = value;
	}
	
	public Object getValue() {
		return value;
	}
	
}
