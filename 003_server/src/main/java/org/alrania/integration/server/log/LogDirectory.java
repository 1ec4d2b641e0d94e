/*
 * Lists the files in one root folder whose modification dates pass a ModifiedDateFilter built from
 * the two given dates. A root that is missing or is not a directory gives an empty array.
 */
package org.alrania.integration.server.log;

import java.io.File;
import java.util.Date;

import org.alrania.util.file.ModifiedDateFilter;

public class LogDirectory {

    private final File root;

    public LogDirectory(final File root) {
        this.root = root;
    }

    public final File[] listFilesFromModifiedDate(final Date fromDate, final Date toDate) {
        if (!this.root.exists() || !this.root.isDirectory()) {
            return new File[0];
        }

        return this.root.listFiles(new ModifiedDateFilter(fromDate, toDate));
    }
}
