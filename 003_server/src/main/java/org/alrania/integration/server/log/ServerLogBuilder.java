package org.alrania.integration.server.log;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.alrania.integration.server.ServerFolders;
import org.alrania.integration.server.conf.ServerConfig;

/**
 * Builds a java.util.logging Logger that writes to rotating files. The defaults are level OFF, no
 * size limit (0) and a single file, placed in the log folder under ALRANIA_HOME.
 */
public class ServerLogBuilder {
    private final Class<?> owner;
    private Level level;
    private int limit;
    private int fileCount;
    private File logDir;

    public ServerLogBuilder(final Class<?> owner) {
        this.owner = owner;
        this.level = Level.OFF;
        this.limit = 0;
        this.fileCount = 1;
        this.logDir = new File(ServerFolders.ALRANIA_HOME, "log");
    }

    public ServerLogBuilder useConfiguredLevel(final String section, final String name, final Level defaultLevel) {
        this.level = getLevelFromConfig(section, name, defaultLevel);
        return this;
    }

    public ServerLogBuilder setLevel(final Level level) {
        this.level = level;
        return this;
    }

    public ServerLogBuilder setLogDir(final File logDir) {
        this.logDir = logDir;
        return this;
    }

    public ServerLogBuilder setFileLimit(final int limit) {
        this.limit = limit;
        return this;
    }

    public ServerLogBuilder setFileCount(final int count) {
        this.fileCount = count;
        return this;
    }

    public Logger createLogger() {
        // Loggers are shared by name, so each call adds another FileHandler to the same logger.
        final Logger logger = Logger.getLogger(this.owner.getName());
        // Turning off parent handlers keeps records out of the console and root handlers, unless
        // the file handler cannot be created.
        logger.setUseParentHandlers(false);
        logger.setLevel(this.level);
        configureHandlers(logger);
        return logger;
    }

    private void configureHandlers(final Logger logger) {
        try {
            final FileHandler handler = getFileHandler(logger);
            handler.setFormatter(new SimpleFormatter());
            logger.addHandler(handler);
        }
        catch (SecurityException | IOException e1) {
            // If the handler cannot be created, the logger writes to its parent handlers instead,
            // and the error is logged there.
            logger.setUseParentHandlers(true);
            logger.log(Level.SEVERE, "Unable to create file handler", e1);
        }
    }

    private FileHandler getFileHandler(final Logger logger) throws SecurityException, IOException {
        // FileHandler throws IllegalArgumentException if limit is below 0 or fileCount is below 1.
        // That exception is not caught in configureHandlers.
        return new FileHandler(getFileHandlerPattern(logger, this.logDir), this.limit, this.fileCount);
    }

    private String getFileHandlerPattern(final Logger logger, final File logDir) {
        // Example: for the logger "a.B" the pattern is "<dir>/a.B%g.log". %g is the rotation
        // number, 0 up to fileCount-1.
        return new StringBuilder(logDir.getAbsolutePath())
            .append(File.separator)
            .append(logger.getName())
            .append("%g.log")
            .toString();
    }


    /**
     * Returns defaultLevel when the option is missing or is not a valid Level name. An invalid
     * name also prints its stack trace.
     */
    public static Level getLevelFromConfig(final String section, final String name, final Level defaultLevel) {
        try {
            final String levelName = ServerConfig.getOption(section, name, null);
            if (levelName == null) {
                return defaultLevel;
            }

            return Level.parse(levelName);
        }
        catch (final IllegalArgumentException e) {
            e.printStackTrace();
            return defaultLevel;
        }
    }
}
