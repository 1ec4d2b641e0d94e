/*
 * Unchecked exception for failures while looking up access rights, so lookup interfaces can throw
 * it without declaring it.
 */
package org.alrania.integration.server.accesscontrol;

public class AccessLookupException extends RuntimeException {

	public AccessLookupException(String message) {
		super(message);
	}

	public AccessLookupException(Throwable cause) {
		super(cause);
	}

	public AccessLookupException(String message, Throwable cause) {
		super(message, cause);
	}

}
