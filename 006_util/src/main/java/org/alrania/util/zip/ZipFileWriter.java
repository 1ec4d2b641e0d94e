/*
 * Writes a zip archive one entry at a time. Each add call first runs init, which opens the output
 * file on first use and creates missing parent folders. It then appends one entry, from either a
 * byte array or a file on disk, with backslashes in the entry name turned into forward slashes.
 * All public methods are synchronized on the instance, so callers on several threads write whole
 * entries one after another. closeZipFile needs at least one earlier add and must run last to
 * finish the archive; a later add reopens and truncates the same path.
 */
package org.alrania.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.alrania.io.KongaIoUtils;

public class ZipFileWriter {

    /**
     * Copy chunk for file entries, allocated only when the first file is added and released again
     * by closeZipFile.
     */
    private static final int BUFFER_SIZE = 512 * 1024; // 512kb

    private final String m_stZipFile;
    private ZipOutputStream m_zip;
    private byte[] m_buf;

    public ZipFileWriter(String stFile) {
        m_stZipFile = stFile;
    }

    public synchronized void closeZipFile() throws FileNotFoundException, IOException {
        m_zip.close();
        m_zip = null;
        m_buf = null;
    }

    public synchronized void add(byte[] data, String stRelativeName) throws FileNotFoundException, IOException {
        init();
        m_zip.putNextEntry(new ZipEntry(stRelativeName.replace('\\', '/')));
        m_zip.write(data);
        m_zip.closeEntry();
    }

    public synchronized void add(String stFile, String stRelativeName) throws FileNotFoundException, IOException {
        init();
        FileInputStream in = new FileInputStream(stFile);

        try {
            m_zip.putNextEntry(new ZipEntry(stRelativeName.replace('\\', '/')));
            int nReadBytes = 0;

            if (m_buf == null)
                m_buf = new byte[BUFFER_SIZE];

            // read returns -1 only at end of file, so a zero-byte read just loops again.
            while ((nReadBytes = in.read(m_buf)) > -1) {
                m_zip.write(m_buf, 0, nReadBytes);
            }
        } finally {
            KongaIoUtils.close(in);
            // The entry is closed even when reading the source fails, so the archive stream stays
            // ready for the next entry.
            m_zip.closeEntry();
            in = null;
        }
    }

    private void init() throws FileNotFoundException {
        if (m_zip == null) {
            File targetFile = new File(m_stZipFile);
            File parent = targetFile.getParentFile();

            // getParentFile is null for a bare file name, which is then written in the working
            // directory.
            if (parent != null && !parent.exists()) {
                boolean ok = parent.mkdirs();
                if (!ok) {

                    throw new FileNotFoundException("Could not create the folder " + parent.getAbsolutePath()); //$NON-NLS-1$
                }
            }

            m_zip = new ZipOutputStream(new FileOutputStream(m_stZipFile));
        }
    }
}
