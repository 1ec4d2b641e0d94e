/*
 * Wraps the cryptographer library's failures so that callers of Crypto see one exception type; it
 * can carry a message, a cause, or both.
 */
package org.alrania.integration.server.crypto;

import org.alrania.integration.server.exception.ServerRuntimeException;

public class ServerCryptoException extends ServerRuntimeException {
    
    public ServerCryptoException(String message, Throwable cause) { super(message, cause); }
    
    public ServerCryptoException(String message) { super(message); }
    
    public ServerCryptoException(Throwable cause) { super(cause); }
}
