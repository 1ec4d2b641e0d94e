package org.alrania.util.kongaprotocol;

/**
 * Command authentication interface to be used for checking user credentials for
 * send and receive operations.
 */
public interface KongaProtocolCommandAuthenticator {

	/**
	 * Called once per incoming request, before any command runs. Returning false rejects every
	 * command in that request.
	 */
	public boolean isValidUser(String userName, String password);
}
