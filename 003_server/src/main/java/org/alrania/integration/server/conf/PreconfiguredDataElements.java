package org.alrania.integration.server.conf;

import java.util.Map;

import org.alrania.integration.dataelement.DataElementContext;
import org.alrania.integration.dataelement.DataElementMapContext;

/**
 * Manages alrania.conf's PredefinedServerGlobalDataElement section.
 *
 * The item keys in the section are the names of the elements. The values associated
 * with the item keys are the values of the elements.
 */
public class PreconfiguredDataElements {

    private static final String PRECONFIGURED_DATA_ELEMENTS = "PredefinedServerGlobalDataElement";

    static {
        // Registered once when the class loads, so any reload of alrania.conf clears the cached
        // context.
        ServerConfig.addConfigurationListener(new Updater());
    }

    private static DataElementContext context;
    private static final Object lock = new Object();

    /**
     * Builds the context lazily from the current section; it is rebuilt after each reload.
     */
    public static DataElementContext getContext() {
        synchronized (lock) {
            if (context == null)
                context = loadContext();
            return context;
        }
    }

    private static DataElementContext loadContext() {
        Map<String, String> dataElements = ServerConfig.getSection(PRECONFIGURED_DATA_ELEMENTS);
        return new DataElementMapContext(dataElements);
    }

    private static class Updater implements ServerConfigListener {
        @Override
        public void configReloaded() {
            // Only clears the cache; the next getContext() call reads the new section.
            synchronized (lock) {
                context = null;
            }
        }
    }
}
