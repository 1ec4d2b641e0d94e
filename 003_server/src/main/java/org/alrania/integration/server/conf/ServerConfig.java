package org.alrania.integration.server.conf;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.alrania.integration.server.exception.ServerConfigurationException;
import org.alrania.lang.DoubleParser;
import org.alrania.lang.IntParser;
import org.alrania.lang.LongParser;
import org.alrania.util.file.FileUtils;
import org.alrania.util.settings.IniFileSettingsHolder;
import org.alrania.util.settings.IniFileSettingsParser;

/**
 * Configuration settings for the Alrania server.
 *
 * These settings affect all the Alrania services that run on the server.
 */
/*
 * The configuration is loaded from the alrania.conf file. This file is typically found
 * in the server home directory (defined by the ALRANIA_HOME environment variable).
 */
public final class ServerConfig {

    /** the name of the alrania.conf file */
    private static final String ALRANIA_CONF = "alrania.conf";

    /** name of the environment variable which defines the server's home directory */
    private static final String ALRANIA_HOME = "ALRANIA_HOME";

    private static final String TRANSFORMATION_ENGINE_SECTION = "TransformationEngine";

    /** the singleton ServerConfig instance */
    private static final ServerConfig conf = new ServerConfig();

    /** for synchronizing access to the listeners collection */
    private final Object listenerLock = new Object();

    /** all the listeners to know when the configuration changes */
    private final List<ServerConfigListener> listeners = Lists.newArrayList();

    /** where all the configuration data is actually stored */
    private IniFileSettingsHolder settingsHolder;

    /**
     * Gets the server's home directory.
     *
     * @return the absolute path to the server home directory
     *
     * @throws ServerConfigurationException thrown if the environment variable has not been set
     */
    public static String getServerHome() throws ServerConfigurationException {
        // A system property overrides the environment variable. An empty value is treated as not
        // set.
        String home = getServerHomeImpl();
        if (home == null || home.length() == 0)
            throw new ServerConfigurationException("The environment variable "
                    + ALRANIA_HOME + " has not been set.");
        File dir = new File(home);
        if (!dir.exists())
            throw new ServerConfigurationException("The alrania home directory does not exist."
                    + " " + ALRANIA_HOME + "=\"" + home + "\".");
        if (!dir.isDirectory())
            throw new ServerConfigurationException(ALRANIA_HOME
                    + " is not set to a directory. " + ALRANIA_HOME + "=\"" + home + "\".");
        return dir.getAbsolutePath();
    }

    public static File getServerHomeDir() throws ServerConfigurationException {
        return new File(ServerConfig.getServerHome());
    }

    public static File getDataInterchangeDir() throws ServerConfigurationException {
        return FileUtils.join(ServerConfig.getServerHome(), "DataInterchange");
    }

    public static File getDataInterchangeTempDir() throws ServerConfigurationException {
        return new File(getDataInterchangeDir(), "Temp");
    }

    public static File getDebugLogDir() throws ServerConfigurationException {
        String debugLogDir = getOption(TRANSFORMATION_ENGINE_SECTION, "WriteLogDir", null);
        if (debugLogDir != null)
            return new File(debugLogDir);
        return new File(getDataInterchangeTempDir(), "Debug");
    }

    public static File getOperationLogDir() throws ServerConfigurationException {
        return new File(getDataInterchangeTempDir(), "LOG");
    }

    /**
     * Unlike getServerHome(), this never throws, so it can be used as a cheap test. An empty value
     * resolves against the working directory.
     */
    public static boolean isServerHomeDefined() {
        String home = getServerHomeImpl();
        if (home == null)
            return false;
        File dir = new File(home);
        return dir.exists() && dir.isDirectory();
    }

    public static File getServerConfigFile() throws ServerConfigurationException {
        // The alrania.conf system property, when set, overrides the home directory location.
        String custom = System.getProperty(ALRANIA_CONF);
        return custom != null ? new File(custom) : new File(getServerHome(), ALRANIA_CONF);
    }

    /**
     * Writes the new contents with native line breaks, then reloads and notifies listeners. If the
     * write fails, nothing is reloaded.
     */
    public static void replace(String newOptions) throws ServerConfigurationException, IOException {
        String optionsFixed = LineBreakFixer.ensureCorrectLineBreaks(newOptions);
        org.apache.commons.io.FileUtils.writeStringToFile(getServerConfigFile(), optionsFixed, null);
        loadOptions();
    }

    /**
     * Loads the alrania.conf file.
     *
     * Call this method to refresh the options if they've been updated.
     *
     * @throws ServerConfigurationException if the options could not be loaded
     */
    public static void loadOptions() throws ServerConfigurationException {
        // Reloads before notifying, so listeners see the new settings. One failing listener does
        // not stop the others.
        conf.loadOptionsImplSynchronized();
        // notify all the listeners
        synchronized (conf.listenerLock) {
            for (ServerConfigListener listener : conf.listeners) {
                try {
                    listener.configReloaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private synchronized void loadOptionsImplSynchronized()
            throws ServerConfigurationException
    {
        // Cleared first, so a failed load leaves no stale settings; getSettings() will then retry
        // lazily.
        settingsHolder = null;
        try {
            loadOptionsImpl();
        } catch (IOException e) {
            throw new ServerConfigurationException("Failed to load the server options from file. " +
                                                   e.getMessage(), e);
        }
    }

    private void loadOptionsImpl() throws IOException, ServerConfigurationException {
        File file = getServerConfigFile();
        settingsHolder = new IniFileSettingsParser().parseSettingsFile(file);
    }

    public static String getOption(String section, String key, String defaultValue) {
        String value = getOption(section, key);
        if (value == null)
            value = defaultValue;
        return value;
    }

    private static String getOption(String section, String key) {
        return conf.getOptionImplSynchronized(section, key);
    }

    /**
     * Returns null when the settings cannot be loaded, so callers fall back to their defaults.
     */
    private synchronized String getOptionImplSynchronized(String section, String key) {
        IniFileSettingsHolder settings = getSettings();
        return settings != null ? settings.getValue(section, key) : null;
    }

    /**
     * Must be called with the instance lock held. Load errors are printed and give null, and every
     * later call retries the load.
     */
    private IniFileSettingsHolder getSettings() {
        if (settingsHolder == null) {
            try {
                loadOptionsImpl();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ServerConfigurationException e) {
                e.printStackTrace();
            }
        }
        return settingsHolder;
    }

    public static int getOption(String section, String key, int defaultValue) {
        // A missing or unparsable value yields defaultValue.
        return IntParser.parse(getOption(section, key), defaultValue);
    }

    public static long getOption(String section, String key, long defaultValue) {
        return LongParser.parse(getOption(section, key), defaultValue);
    }

    public static double getOption(String section, String key, double defaultValue) {
        return DoubleParser.parse(getOption(section, key), defaultValue);
    }

    public static boolean getOption(String section, String key, boolean defaultValue) {
        String str = getOption(section, key);
        if (str == null)
            return defaultValue;
        // "true" in any case, "1" or "yes" in any case is true. Any other present value, such as
        // "no", is false rather than the default.
        return Boolean.parseBoolean(str) || str.equals("1") || str.equalsIgnoreCase("yes");
    }

    /**
     * Gets an entire options section from the alrania.conf file.
     *
     * In the alrania.conf file the option keys and values are both stored in the map.
     *
     * @param section the section to retrieve
     *
     * @return the section's options, or an empty map if the settings could not be loaded
     */
    public static Map<String, String> getSection(String section) {
        return conf.getSectionImpl(section);
    }

    private synchronized Map<String, String> getSectionImpl(String section) {
        IniFileSettingsHolder settings = getSettings();
        if (settings == null)
            return Maps.newHashMap();
        // The returned map comes from the settings holder; only the empty fallback is a new map.
        return settings.getSection(section);
    }

    /**
     * Adds a listener to know when the server configuration has been reloaded.
     *
     * Make sure to unregister this listener once it is no longer needed
     *
     * @param listener the listener to add
     */
    public static void addConfigurationListener(ServerConfigListener listener) {
        synchronized (conf.listenerLock) {
            conf.listeners.add(listener);
        }
    }

    public static void removeConfigurationListener(ServerConfigListener listener) {
        synchronized (conf.listenerLock) {
            conf.listeners.remove(listener);
        }
    }

    private static String getServerHomeImpl() {
        // first check system properties, then environment settings.
        String home = System.getProperty(ALRANIA_HOME);
        if (home == null)
            home = System.getenv(ALRANIA_HOME);
        return home;
    }

}
