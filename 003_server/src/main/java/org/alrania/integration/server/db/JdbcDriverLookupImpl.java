/*
 * Answers JDBC driver queries from built-in knowledge and the driver install folder. Only the name
 * "postgresql", in any letter case, is known, and it maps to one driver class. getJarFiles walks
 * the install folder and all its subfolders, and the recursive helper adds every jar it finds into
 * one shared list.
 */
package org.alrania.integration.server.db;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.alrania.integration.server.ServerFolders;
import org.alrania.util.file.FileUtils;

/**
 * @see JdbcDriverLookup
 */
class JdbcDriverLookupImpl implements JdbcDriverLookup {

    private static final FileFilter JAR_FILE_FILTER = new SuffixFileFilter(".jar");

    /**  @see JdbcDriverLookup#getJarFiles(). */
    @Override
    public List<File> getJarFiles() {
        final List<File> jarFiles = new ArrayList<File>();
        this.getJarFilesImpl(ServerFolders.JDBC_INSTALL_DIR, jarFiles);
        return jarFiles;
    }

    @Override
    public boolean isKnownDriver(String driverName) {
        // A null name is not known, because equalsIgnoreCase returns false for null.
        return "postgresql".equalsIgnoreCase(driverName);
    }

    /**  @see JdbcDriverLookup#getDriverClassName(String). */
    @Override
    public String getDriverClassName(final String driverName) throws JdbcDriverInfoException {
        if ("postgresql".equalsIgnoreCase(driverName)) {
            return "org.postgresql.Driver";
        }

        throw new JdbcDriverInfoException("Unknown JDBC driver: " + driverName);
    }

    /**
     * Works depth first: a folder's own jars are added before those of its subfolders. currentDir
     * must be a readable directory.
     */
    private void getJarFilesImpl(final File currentDir, final List<File> jarFiles) {
        // Find all JAR files in the current directory
        for (final File jarFile : currentDir.listFiles(JAR_FILE_FILTER)) {
            jarFiles.add(jarFile);
        }

        // Recursively find all the JAR files in the sub directories
        for (final File child : currentDir.listFiles(FileUtils.DIRECTORIES)) {
            this.getJarFilesImpl(child, jarFiles);
        }
    }
}
