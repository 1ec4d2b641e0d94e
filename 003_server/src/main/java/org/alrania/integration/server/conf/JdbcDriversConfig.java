/*
 * Builds a map of JDBC driver descriptors, keyed by driver name, from an XML document with one
 * JdbcConfig/Drivers child element per driver. A DriverFactory visitor turns each child into a
 * descriptor. It records the first failure, which is thrown when the map is fetched, so
 * construction fails as a whole. getConfig builds one shared instance, reading the server home
 * directory file first and the classpath resource second, and later calls return that cached
 * instance.
 */
package org.alrania.integration.server.conf;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alrania.integration.database.BeginEndQuote;
import org.alrania.integration.database.driver.JdbcDriverDescriptor;
import org.alrania.integration.database.driver.JdbcDriverDesriptorBuilder;
import org.alrania.integration.server.exception.ServerConfigurationException;
import org.alrania.xml.ElementVisitor;
import org.alrania.xml.Elements;
import org.alrania.xml.KongaXmlUtils;
import org.alrania.xml.dom.DomParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Finds and loads the JDBC driver configuration from the server home directory or the classpath.
 */
public final class JdbcDriversConfig {

    private static final String CONFIG_FILE = "JdbcDrivers.conf";

    private static JdbcDriversConfig conf;

    private final Map<String, JdbcDriverDescriptor> drivers;

    static JdbcDriversConfig fromXml(String xml) throws Exception {
        return new JdbcDriversConfig(DomParser.parseXmlString(xml));
    }

    public JdbcDriversConfig(File file) throws ServerConfigurationException {
        this(parseFile(file));
    }

    /**
     * Wraps any parse failure with the file's absolute path, so the message names the file that
     * was actually read.
     */
    private static Document parseFile(File file) throws ServerConfigurationException {
        try {
            return DomParser.parseFile(file);
        } catch (Exception e) {
            throw new ServerConfigurationException("The file " + file.getAbsolutePath() +
                    " does not contain a valid JDBC driver configuration.", e);
        }
    }

    private JdbcDriversConfig(Document document) throws ServerConfigurationException {
        this.drivers = loadDrivers(document);
    }

    private Map<String, JdbcDriverDescriptor> loadDrivers(Document document)
            throws ServerConfigurationException {
        DriverFactory factory = new DriverFactory();
        Elements.matching("JdbcConfig/Drivers/*", document).visit(factory);
        // Rethrows the first error recorded during the visit, so a document with one bad driver
        // produces no config at all.
        return factory.getDrivers();
    }

    /**
     * Synchronized so that concurrent first callers build only one instance; if load throws, conf
     * stays null and the next call tries again.
     */
    public static synchronized JdbcDriversConfig getConfig() throws ServerConfigurationException {
        if (conf == null)
            conf = load();
        return conf;
    }

    private static JdbcDriversConfig load() throws ServerConfigurationException {
        // A missing home directory or a missing or unreadable file gives null here, so the
        // classpath is tried next; a file that exists but fails to parse throws instead, and the
        // classpath is never consulted.
        JdbcDriversConfig conf = loadFromFile();
        if (conf == null)
            conf = loadFromClassPath();
        if (conf == null)
            throw new ServerConfigurationException("Could not locate the " + CONFIG_FILE + " file."
                    + " Looked for it in the server home directory (defined by the ALRANIA_HOME"
                    + " environment variable) and also"
                    + " on the classpath.");
        return conf;
    }

    private static JdbcDriversConfig loadFromFile() throws ServerConfigurationException {
        if (!ServerConfig.isServerHomeDefined())
            return null;

        File file = new File(ServerConfig.getServerHome(), CONFIG_FILE);
        // canRead is checked so that a file without read permission falls through to the classpath
        // copy instead of failing.
        if (!file.exists() || !file.canRead())
            return null;

        return new JdbcDriversConfig(file);
    }

    private static JdbcDriversConfig loadFromClassPath() throws ServerConfigurationException {
        try {
            // Any exception from parsing or from building the drivers is rethrown wrapped in a
            // ServerConfigurationException.
            Document document = DomParser.parseResource(CONFIG_FILE);
            return new JdbcDriversConfig(document);
        } catch (Exception e) {
            throw new ServerConfigurationException("Failed to parse the jdbc.conf file: " +
                    e.getMessage(), e);
        }
    }

    /**
     * Gets all the registered JDBC drivers on this server.
     *
     * @return all the drivers on this server
     */
    public List<JdbcDriverDescriptor> getRegisteredDrivers() throws ServerConfigurationException {
        // Returns a new list copied from the map values, so callers can change it without touching
        // the map; the order follows the HashMap, not the file.
        return Lists.newArrayList(drivers.values());
    }

    /**
     * Gets the registered driver for a particular database type.
     *
     * @param dbName the database name
     *
     * @return information about the registered driver
     *
     * @throws ServerConfigurationException if the driver has not been configured
     */
    public JdbcDriverDescriptor getDriverDescriptor(String dbName) throws ServerConfigurationException
    {
        // Lookup is an exact, case-sensitive match against the key stored from each driver's
        // getName().
        JdbcDriverDescriptor driver = drivers.get(dbName);
        if (driver == null)
            throw new ServerConfigurationException("The JDBC driver \"" + dbName + "\" has not been registered on this server.");
        return driver;
    }

    private static class DriverFactory implements ElementVisitor {

        private final JdbcDriverDesriptorBuilder builder = new JdbcDriverDesriptorBuilder();
        private final Map<String, JdbcDriverDescriptor> drivers =
                Collections.synchronizedMap(new HashMap<String, JdbcDriverDescriptor>());
        /**
         * Holds the first failure. Once it is set, later elements are skipped, and getDrivers
         * throws it instead of returning a partial map.
         */
        private ServerConfigurationException error;

        public Map<String, JdbcDriverDescriptor> getDrivers() throws ServerConfigurationException {
            if (error != null)
                throw error;
            return drivers;
        }

        @Override
        public void visit(Element element) {
            if (error != null)
                return; // ignore

            try {
                // One builder is shared by all elements, so it is reset first to keep one driver's
                // values from carrying over into the next.
                builder.reset();
                // A quote stays null when its element is absent, while an element that is present
                // but has no value becomes an empty string, so fromStrings receives the two cases
                // differently.
                String begin = null;
                String end = null;
                for (Element e : Elements.under(element)) {
                    String name = e.getNodeName();
                    String value = KongaXmlUtils.getElementValue(e);
                    // Child names not matched here are ignored, and a repeated BeginQuote or
                    // EndQuote keeps its last value.
                    if ("Name".equals(name))
                        builder.name(value);
                    else if ("Class".equals(name))
                        builder.driverClass(value);
                    else if ("Subprotocol".equals(name))
                        builder.subprotocol(value);
                    else if ("BeginQuote".equals(name))
                        begin = (value != null) ? value : "";
                    else if ("EndQuote".equals(name))
                        end = (value != null) ? value : "";
                }
                builder.quotes(BeginEndQuote.fromStrings(begin, end));
                JdbcDriverDescriptor driver = builder.build();
                // A later driver with the same name replaces the earlier one in the map.
                drivers.put(driver.getName(), driver);
            } catch (Exception e) {
                error = new ServerConfigurationException(
                        "The Drivers section in jdbc.conf contains invalid data.", e);
            }
        }
    }
}
