/*
 * Checked exception for failed id/GUID mapping operations, usually wrapping the cause, such as an
 * SQLException or an unparseable stored GUID.
 */
package org.alrania.integration.server.idmappings;

public class GuidToIdMappingException extends Exception {
    public GuidToIdMappingException(String message, Throwable cause) {
        super(message, cause);
    }

    public GuidToIdMappingException(String message) {
        super(message);
    }

    public GuidToIdMappingException(Throwable cause) {
        super(cause);
    }
}
