package org.alrania.util.kongaprotocol;

/**
 * Request sender interface.
 */
public interface KongaRequestSender {

	/**
	 * Sends the provided request.
	 * 
	 * @param request
	 *            The request that should be sent
	 * @return The response.
	 * @throws KongaProtocolException
	 */
	public KongaResponse send(KongaRequest request) throws KongaProtocolException;
}
