package org.alrania.util.kongaprotocol;

/**
 * Represents an error in the underlying Konga protocol.
 */
public class KongaProtocolException extends Exception {

	/**
	 * Creates a protocol exception instance.
	 * 
	 * @param message
	 *            The exception message.
	 */
	public KongaProtocolException(String message) {
		// Checked exception. The socket listener catches it per connection and logs it instead of
		// ending its loop.
		super(message);
	}

	/**
	 * Creates a protocol exception instance.
	 * 
	 * @param message
	 *            The exception message.
	 * @param cause
	 *            The nested exception.
	 */
	public KongaProtocolException(String message, Throwable cause) {
		super(message, cause);
	}
}
