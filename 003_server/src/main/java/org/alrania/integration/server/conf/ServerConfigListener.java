package org.alrania.integration.server.conf;

/**
 * Notifies listeners when the alrania.conf file has been reloaded.
 */
public interface ServerConfigListener {
    /**
     * Called after the file has been reloaded, while the listener lock is held. Exceptions are
     * printed and do not stop the other listeners.
     */
    void configReloaded();
}
