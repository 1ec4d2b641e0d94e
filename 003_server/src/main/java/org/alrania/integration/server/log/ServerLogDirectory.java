/*
 * Lists the log files in the log folder under the configured server home, and separately in that
 * folder's plugin subfolder. Both listings use one filter: regular files whose name ends in .log
 * in any letter case, so subdirectories are left out. A folder that is missing or is not a
 * directory gives an empty array.
 */
package org.alrania.integration.server.log;

import java.io.File;
import java.io.FileFilter;

import org.alrania.integration.server.conf.ServerConfig;
import org.alrania.integration.server.exception.ServerConfigurationException;

public class ServerLogDirectory {
    private static final FileFilter LOG_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return (pathname.isFile() && pathname.getName().toLowerCase().endsWith(".log"));
        }
    };

    private final File root;

    public ServerLogDirectory() throws ServerConfigurationException {
        this.root = new File(ServerConfig.getServerHome(), "log");
    }

    public File[] getLogFiles() {
        return getLogFiles(this.root);
    }

    public File[] getPluginLogFiles() {
        // The main listing does not descend into subfolders, so plugin logs are only found through
        // this call.
        return getLogFiles(new File(this.root, "plugin"));
    }

    private static File[] getLogFiles(final File root) {
        if (!root.exists() || !root.isDirectory()) {
            return new File[0];
        }

        return root.listFiles(LOG_FILTER);
    }
}
