/*
 * Checked exception for failed access to the server, such as invalid credentials or a database
 * connection failure in ExternalApiSupport.
 */
package org.alrania.integration.server.accesscontrol;

public class ServerAccessException extends Exception {

	public ServerAccessException(String message) {
		super(message);
	}

	public ServerAccessException(Throwable cause) {
		super(cause);
	}

	public ServerAccessException(String message, Throwable cause) {
		super(message, cause);
	}

}
