/*
 * Static helpers for two related jobs: moving whole folders into and out of zip archives, and
 * compressing single streams or strings with zlib deflate, optionally wrapped in chunked Base64.
 * unZip streams entries to disk, and getEntryTarget checks that each entry's canonical path stays
 * inside the target folder. zip walks a folder recursively and feeds each regular file to a
 * ZipFileWriter, naming it relative to the folder's parent. The deflate methods buffer everything
 * in memory at best compression, the inflate and decode methods reverse them, and isLikelyZipped
 * sniffs the first bytes for a zlib header.
 */
package org.alrania.util.zip;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.alrania.io.KongaIoUtils;

/**
 * Utilities for zipping and unzipping.
 */
public final class ZipUtils {

    /**
     * Chunk size shared by the unzip, deflate and inflate loops; ZipFileWriter keeps its own
     * larger buffer.
     */
    private static final int BUFFER_SIZE = 1024;
    /**
     * Constant switch for the console traces in isLikelyZipped; while false they never print.
     */
    private static final boolean DEBUG = false;


    /**
     * Delegates with absolute paths, so relative File objects resolve against the working
     * directory.
     */
    public static void unZip(File zipfile, File unzipTo) throws KongaZipException {
        unZip(zipfile.getAbsolutePath(), unzipTo.getAbsolutePath());
    }

    /**
     * Turns names written on Windows, such as dir\a.txt, into dir/a.txt so they split into folders
     * on every system.
     */
    public static String getPlatformIndependentName(ZipEntry ze) {
        String entry = ze.getName();
        return entry.replace('\\', '/');
    }

    /**
     * Unzips a file to a directory. 
     *  - If the target directory does not exist, it is created. 
     *  - Files inside it are overwritten if they already exist. 
     *  - It is strongly advised that the target folder be empty
     * @param sourceFile zipped input file
     * @param targetDir directory to unzip to
     * @throws KongaZipException
     */
    public static void unZip(String sourceFile, String targetDir) throws KongaZipException {
        FileInputStream fis = null;
        try {

            fis = new FileInputStream(sourceFile);
        } catch (FileNotFoundException fnfe) {
            throw new KongaZipException("Zip file (input) not found. " + fnfe.getMessage(), fnfe); //$NON-NLS-1$

        }

        // The input stream is already open here, so each early failure below closes it before
        // throwing.
        File td = new File(targetDir);

        // Validate...
        if (td.exists()) {
            if (!td.isDirectory()) {
                KongaIoUtils.close(fis);
                throw new KongaZipException("The base directory \"" + td.getAbsolutePath() + "\" is not a directory, it is a regular file."); //$NON-NLS-1$//$NON-NLS-2$
            }
        } else {
            // The mkdirs result is not checked here; canWrite below is false for a folder that
            // does not exist, so a failed create still stops the unzip.
            td.mkdirs();
        }

        if (!td.canWrite()) {
            KongaIoUtils.close(fis);
            throw new KongaZipException("Cannot write to target directory \"" + td.getAbsolutePath() + "\". "); //$NON-NLS-1$ //$NON-NLS-2$
        }

        String baseDir = td.getAbsolutePath();

        // The trailing separator lets entry names be appended directly: /tmp/out becomes
        // /tmp/out/, and entry a/b.txt then yields /tmp/out/a/b.txt.
        if (baseDir.charAt(baseDir.length() - 1) != File.separatorChar) {
            baseDir = baseDir + File.separatorChar;
        }

        // Handle platform-independence: Directory seperator in zip file may be \ or /, and
        // filename may be windows style or *ix style.

        ZipEntry ze = null;
        ZipInputStream zis = new ZipInputStream(fis);
        byte[] buf = new byte[BUFFER_SIZE];
        int nReadBytes = 0;

        ZipFile zipFile = null;
        FileOutputStream fos = null;

        try {
            // loop through Zip entries
            for (ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry()) {
                // Directory entries only create folders; a regular file already sitting at that
                // path aborts the whole unzip.
                if (ze.isDirectory()) {
                    File dir = getEntryTarget(baseDir, ze);
                    if (dir.exists()) {
                        if (!dir.isDirectory()) {
                            throw new KongaZipException("A file already exists in the location where a directory must be created. The offending file is \"" + dir.getAbsolutePath() + "\"."); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    } else {
                        // A directory entry may come without entries for its parents.
                        if (!dir.mkdirs()) {
                            throw new KongaZipException("Could not create the folder " + dir.getAbsolutePath()); //$NON-NLS-1$
                        }
                    }
                } else {
                    try {
                        File targetFile = getEntryTarget(baseDir, ze);
                        // Parents are created here as well because a file entry may come before,
                        // or without, entries for its folders.
                        File targetDirForFile = targetFile.getParentFile();

                        if (!targetDirForFile.exists()) {
                            boolean ok = targetDirForFile.mkdirs();
                            if (!ok) {
                                throw new KongaZipException("Could not create the folder " + targetDirForFile.getAbsolutePath()); //$NON-NLS-1$
                            }
                        }

                        // FileOutputStream truncates an existing file, which is how files already
                        // in the target are overwritten.
                        fos =  new FileOutputStream(targetFile);

                        // ZipInputStream.read returns -1 at the end of the current entry, not of
                        // the archive, so this copies exactly one entry.
                        while ((nReadBytes = zis.read(buf, 0, BUFFER_SIZE)) > -1) {
                            fos.write(buf, 0, nReadBytes);
                        }
                    } catch (FileNotFoundException fnfe) {
                        throw new KongaZipException("Could not find the path to write the unzipped file to. This is an internal bug. " + fnfe.getMessage(), fnfe); //$NON-NLS-1$
                    } catch (IOException e) {
                        throw new KongaZipException("I/O Error while writing the unzipped file. " + e.getMessage(), e); //$NON-NLS-1$
                    } finally {
                        KongaIoUtils.close(fos);
                        // Reset after each entry so that a failure before the next stream is
                        // opened does not close this one a second time.
                        fos = null;
                    }
                }

                // Skips any unread rest of the entry and positions the stream for getNextEntry.
                zis.closeEntry();
            }

        } catch (IOException e) {
            // Reached for IOExceptions outside the per-entry copy, including reading an entry
            // header and resolving a canonical path in getEntryTarget.
            throw new KongaZipException("Failed to get the next zipped entry. " + e.getMessage(), e); //$NON-NLS-1$
        } finally {
            KongaIoUtils.close(zis);
            KongaIoUtils.close(fis);
        }

    }

    /**
     * Stops entries such as ../x.txt from escaping the target: the target's canonical path plus a
     * separator must start with the canonical base plus a separator. With base /tmp/out/, entry
     * ../x resolves to /tmp/x/ and is rejected, and the added separators stop /tmp/outer from
     * matching /tmp/out. An entry such as ./ resolves to /tmp/out/ and passes.
     */
    private static File getEntryTarget(String baseDir, ZipEntry ze) throws IOException {
        File target = new File(baseDir + getPlatformIndependentName(ze));
        String canonicalBase = new File(baseDir).getCanonicalPath();
        if (!canonicalBase.endsWith(File.separator)) {
            canonicalBase = canonicalBase + File.separator;
        }
        String canonicalTarget = target.getCanonicalPath() + File.separator;
        if (!canonicalTarget.startsWith(canonicalBase)) {
            throw new KongaZipException("The zip entry \"" + ze.getName() + "\" resolves to a location outside the target directory."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return target;
    }

    public static void zip(File dir, File zipfile) throws KongaZipException {
        zip(dir.getAbsolutePath(), zipfile.getAbsolutePath());
    }


    /**
     * Entries are named relative to the source folder's parent, so zipping /data/proj gives names
     * like proj/src/A.java and unzipping recreates the proj folder. Only regular files become
     * entries, so empty subfolders are not recorded.
     */
    public static void zip(String dirname, String filename) throws KongaZipException {
        ZipFileWriter zip = new ZipFileWriter(filename);

        File td = new File(dirname);

        if (td.exists()) {
            if (!td.isDirectory()) {
                throw new KongaZipException("The source directory \"" + dirname + "\" is not a directory, it is a regular file."); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                try {
                    String basedir = td.getParentFile().getCanonicalPath();
                    File [] files = td.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        addToZip(files[i], basedir, zip);
                    }

                    // The archive is complete only once this close has written the zip's central
                    // directory.
                    zip.closeZipFile();

                } catch (FileNotFoundException e) {
                    throw new KongaZipException("Could not zip the a file. " + e.getMessage(), e); //$NON-NLS-1$
                } catch (IOException e) {
                    throw new KongaZipException("I/O exception while zipping. " + e.getMessage(), e); //$NON-NLS-1$
                }
            }
        } else {
            throw new KongaZipException("The source directory \"" + dirname + "\" does not exist."); //$NON-NLS-1$ //$NON-NLS-2$
        }

    }

    /**
     * Recurses through folders and adds each file under its canonical path minus basedir and one
     * separator: basedir /data with file /data/proj/a.txt gives entry proj/a.txt. Files whose
     * canonical path does not start with basedir, such as ones reached through a symbolic link to
     * another place, are left out without notice.
     */
    private static void addToZip(File f, String basedir, ZipFileWriter zip) throws IOException {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                addToZip(files[i], basedir, zip);
            }
        } else {
            String fname = f.getCanonicalPath();
            if (fname.startsWith(basedir)) {
                zip.add(fname, fname.substring(basedir.length() + 1));
            }
        }

    }

    /**
     * Reads the archive's entry list and keeps names ending with suffix, compared
     * case-sensitively, so .xml does not match A.XML; a null suffix keeps every entry. The ZipFile
     * is closed before returning, so callers get entry metadata only.
     */
    public static List<ZipEntry> getZipEntries(String file, String suffix) throws IOException {
        List<ZipEntry> result = new ArrayList<ZipEntry>();

        ZipFile zf = new ZipFile(file);
        try {
            for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements();) {
                ZipEntry entry = entries.nextElement();
                if (suffix == null || entry.getName().endsWith(suffix)) {
                    result.add(entry);
                }
            }
        } finally {
            try {
                zf.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        return result;
    }

    public static byte[] deflateFileContents(String filename) throws IOException {
        return deflateFileContents(new File(filename));
    }

    public static byte[] deflateFileContents(File file) throws IOException {
        // The stream opened here is closed by deflateInputStream.
        return deflateInputStream(new FileInputStream(file));
    }

    /**
     * Produces a zlib stream (header, compressed data, checksum), not a zip archive, so the result
     * is read back by inflate or base64DecodeAndInflateString and not by unZip. Its header is the
     * kind isLikelyZipped recognizes.
     */
    public static byte[] deflateInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // TODO: Make compression levels configurable, insetad of always best
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        DeflaterOutputStream dos = new DeflaterOutputStream(bos, deflater);

        try {
            byte[] buf = new byte[BUFFER_SIZE];
            int nReadBytes = 0;

            while ((nReadBytes = in.read(buf, 0, BUFFER_SIZE)) > -1) {
                dos.write(buf, 0, nReadBytes);
            }
        } finally {
            KongaIoUtils.close(in);
            // Closing dos writes the last compressed block and the checksum into bos; reading bos
            // before this would give truncated data.
            KongaIoUtils.close(dos);
            KongaIoUtils.close(bos);
            // The stream does not end a deflater it was given, so its native memory is freed here.
            deflater.end();
        }

        return bos.toByteArray();
    }

    /**
     * IOUtils.copy turns characters into bytes with the platform default encoding, so the result
     * can differ between machines; deflateAndBase64EncodeString takes the encoding as an argument
     * instead. The whole text is held in memory twice.
     */
    public static byte[] deflateReader(Reader reader) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        IOUtils.copy(reader, baos);
        return deflateInputStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    public static String deflateAndBase64EncodeFileContents(String filename) throws IOException {
        return deflateAndBase64EncodeFileContents(new File(filename));
    }

    public static String deflateAndBase64EncodeFileContents(File file) throws IOException {
        byte[] ba = deflateFileContents(file);

        // encodeBase64Chunked splits the output into 76-character lines ended by CRLF, so the
        // returned string contains line breaks.
        byte[] b = Base64.encodeBase64Chunked(ba);
        return new String(b, "UTF-8"); //$NON-NLS-1$
    }

    public static String deflateAndBase64EncodeInputStream(InputStream in) throws IOException {
        byte[] ba = deflateInputStream(in);
        byte[] b = Base64.encodeBase64Chunked(ba);

        // TODO: Handle platform specific line breakers in chunked base 64 output

        return new String(b, "UTF-8"); //$NON-NLS-1$
    }

    public static String deflateAndBase64EncodeString(String string) throws IOException {
        return deflateAndBase64EncodeString(string, "UTF-8"); //$NON-NLS-1$
    }

    /**
     * Gives the same format as deflateInputStream; encoding only decides how the text becomes
     * bytes, and base64DecodeAndInflateString must be given the same encoding to get the text
     * back.
     */
    public static String deflateAndBase64EncodeString(String string, String encoding) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(baos, new Deflater(Deflater.BEST_COMPRESSION));
        try {
            dos.write(string.getBytes(encoding));
        } finally {
            // Closing finishes the deflate stream, so baos holds complete data before it is
            // encoded below.
            dos.close();
        }

        byte[] b = Base64.encodeBase64Chunked(baos.toByteArray());
        return new String(b);
    }

    /**
     * Every JVM must support UTF-8, so the wrapped exception is not expected in practice.
     */
    public static String base64DecodeAndInflateString(String encoded) throws DataFormatException {
        try {
            return base64DecodeAndInflateString(encoded, "UTF-8"); //$NON-NLS-1$
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(uee);
        }
    }

    public static String base64DecodeAndInflateString(String encoded, String encoding) throws DataFormatException, UnsupportedEncodingException {
        byte[] data = base64DecodeAndInflateStringAsBytes(encoded);
        return new String(data, encoding);
    }

    public static byte[] base64DecodeAndInflateStringAsBytes(String encoded) throws DataFormatException {
        // decodeBase64 skips characters outside the Base64 alphabet, so the line breaks from
        // chunked encoding need no stripping first.
        byte[] compressedBytes = Base64.decodeBase64(encoded.getBytes());
        return inflate(compressedBytes);
    }

    /**
     * Decompresses a whole zlib stream in memory, growing the output BUFFER_SIZE bytes at a time.
     * The loop stops as soon as inflate yields no bytes, which happens at the end of the stream
     * and also when input runs out. Input that is not zlib data throws DataFormatException.
     */
    public static byte[] inflate(byte[] zipped) throws DataFormatException {
        Inflater decompresser = new Inflater();
        decompresser.setInput(zipped);
        decompresser.finished();

        ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int resultLength = 0;

        while ((resultLength = decompresser.inflate(buffer)) > 0) {
            unzipped.write(buffer, 0, resultLength);
        }
        decompresser.end();

        return unzipped.toByteArray();
    }

    public static void inflateToOutputStream(byte[] zipped, OutputStream out) throws IOException {
        // Each write inflates the given bytes and passes the result straight on to out.
        InflaterOutputStream ios = new InflaterOutputStream(out);
        ios.write(zipped);
    }

    /**
     * Any IOException, including a missing file, is printed and reported as false.
     */
    public static boolean isLikelyZipped(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return isLikelyZipped(fis);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            KongaIoUtils.close(fis);
        }

        return false;
    }

    /**
     * The three bytes are consumed from the stream, so callers that need the data afterwards must
     * reopen or reset it. A single read that returns fewer than three bytes yields false, even
     * when more bytes would follow.
     */
    public static boolean isLikelyZipped(InputStream in) {
        try {
            int READ_COUNT = 3;
            byte[] bytes = new byte[READ_COUNT];

            boolean result = (in.read(bytes) == READ_COUNT) && isLikelyZipped(bytes);
            if (DEBUG) System.out.println("ZipUtils::isLikelyZipped[stream]: result: " + result); //$NON-NLS

            return result;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return false;
    }

    // Checks for a zlib header: 0x78 followed by 0xda or 0x9c
    public static boolean isLikelyZipped(byte[] bytes) {
        // Needs at least three bytes, though only the first two are compared; for example 0x78,
        // 0x9c, 0x00 gives true, while the two bytes 0x78, 0x9c alone give false.
        if (bytes.length > 2) {
            if (DEBUG) System.out.println("ZipUtils::isLikelyZipped[bytes]: data: " + bytes[0] + " " + bytes[1] + " " + bytes[2]); //$NON-NLS
            boolean result = (bytes[0] == 0x78) && (bytes[1] == (byte) 0xda || bytes[1] == (byte) 0x9c);
            if (DEBUG) System.out.println("ZipUtils::isLikelyZipped[bytes]: result: " + result); //$NON-NLS
            return result;
        }

        return false;
    }

    /**
     * Decodes like base64DecodeAndInflateStringAsBytes, but the inflated bytes stream into the
     * file instead of being collected in memory.
     */
    public static void base64DecodeAndInflateToFile(String encoded, File outfile) throws IOException {
        byte[] compressedBytes = Base64.decodeBase64(encoded.getBytes());
        inflateToFile(compressedBytes, outfile);
    }

    public static void inflateToFile(byte[] compressedBytes, File outfile) throws IOException {
        // FileOutputStream creates or truncates outfile; its parent folders must already exist.
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(outfile));
        try {
            inflateToOutputStream(compressedBytes, os);
        } finally {
            KongaIoUtils.close(os);
        }
    }

    /**
     * The private constructor keeps this static helper class from being instantiated.
     */
    private ZipUtils() {
    }

}
