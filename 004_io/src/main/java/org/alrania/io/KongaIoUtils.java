package org.alrania.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.alrania.lang.KongaStringUtils;

/**
 * Static helpers for closing, reading and writing files; it cannot be instantiated.
 */
public final class KongaIoUtils {
    public static final String LINE_BREAK       = System.getProperty("line.separator");

    private static final Charset DEFAULT_CHARSET = Charset.defaultCharset();

    /**
     * Closes the specified stream, ignoring the result if it could not be
     * closed.
     * 
     * @param closeable
     *            Stream to close
     * 
     * @return <code>true</code> if the stream was closed or <code>null</code>,
     *         <code>false</code> if an exception occurred
     */
    public static boolean close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are printed and reported through the return value rather than
                // thrown, so callers in finally blocks never mask an earlier exception.
                closeable.close();
            } catch (IOException e) {
                // Ignore result of closing operation
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the specified string to the provided file with the specified
     * encoding.
     * 
     * @param file
     *            The file to which to write the data.
     * @param data
     *            The content to write to the file.
     * @param encoding
     *            The encoding to use.
     * @throws IOException
     *             if anything gets wrong.
     */
    public static void write(File file,
                             String data,
                             String encoding) throws IOException {
        BufferedWriter writer = null;
        try {

            // FileOutputStream truncates an existing file, so write replaces its content rather
            // than appending.
            writer = new BufferedWriter(
                                        new OutputStreamWriter(
                                                               new FileOutputStream(
                                                                                    file),
                                                               encoding));
            writer.write(data);
            // Closed here too, so a failing final flush is thrown rather than only printed.
            writer.close();
        } finally {
            KongaIoUtils.close(writer);
        }
    }

    public static void createAndWrite(File file,
                                      String data) throws IOException {
        // A null string is written as an empty file, and no line break is added after it.
        createAndWrite(
                       file,
                       new String[] { data != null ? data : "" },
                       false);
    }

    public static void createAndWrite(File destnationFile,
                                      String[] lines,
                                      boolean lastLineTerminated) throws IOException {
        createAndWrite(
                       destnationFile,
                       lines,
                       DEFAULT_CHARSET.name(),
                       lastLineTerminated);
    }

    public static void createAndWrite(File destnationFile,
                                      String[] lines,
                                      String encoding,
                                      boolean terminateLastLine) throws IOException {
        BufferedWriter writer = null;
        try {

            writer = new BufferedWriter(
                                        new OutputStreamWriter(
                                                               new FileOutputStream(
                                                                                    destnationFile),
                                                               encoding));

            int count = 0;
            int len = lines.length;
            for (String line : lines) {
                if (line == null) {
                    line = ""; //we don't want to fail if a null ends up in this array
                }

                writer.write(line);
                count++;
                // Every line but the last gets a break; the last gets one only when asked. Lines
                // are separated by the platform line separator used by newLine().
                if (terminateLastLine || count < len) {
                    writer.newLine();
                }
            }
            writer.close();
        } finally {
            KongaIoUtils.close(writer);
        }
    }

    /**
     * Reads the lines in the specified file.
     * 
     * @param focusFile
     *            The file whose lines to get.
     * @return the lines in the specified file.
     * @throws IOException
     *             if anything is wrong.
     */
    public static String[] readLines(File focusFile) throws IOException {

        BufferedReader reader = null;
        try {
            List<String> lines = new ArrayList<String>();
            // FileReader decodes with the platform default charset, unlike the overload that takes
            // an encoding.
            reader = new BufferedReader(
                                        new FileReader(
                                                       focusFile));

            String line = null;
            // readLine strips the line terminators, so the returned lines carry no '\n' or '\r'.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines.toArray(new String[lines.size()]);
        } finally {
            KongaIoUtils.close(reader);
        }
    }

    /**
     * Reads the lines in the specified file using the specified charset.
     * 
     * @param file
     *            The file whose lines to get.
     * @param encoding
     *            The charset to use, i.e. "UTF-16".
     * @return the lines in the specified file.
     * @throws IOException
     *             if anything is wrong.
     */
    public static String[] readLines(File file,
                                     String encoding) throws IOException {

        BufferedReader reader = null;
        try {
            List<String> lines = new ArrayList<String>();
            reader = new BufferedReader(
                                        new InputStreamReader(
                                                              new FileInputStream(
                                                                                  file),
                                                              encoding));

            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines.toArray(new String[lines.size()]);
        } finally {
            KongaIoUtils.close(reader);
        }
    }

    /**
     * Reads the contents of the specified file and returns a string if the
     * content. Carriage returns will be preserved.
     * 
     * @param file
     *            The file to read.
     * @return the file's content as a string.
     * @throws IOException
     *             if anything goes wrong.
     */
    public static String read(File file) throws IOException {
        return read(file,
                    DEFAULT_CHARSET);
    }

    public static String read(File file,
                              String charsetName) throws IOException {

        // Unlike readLines, this keeps the content as it is, line breaks included.
        return FileUtils.readFileToString(file,
                                          charsetName);
    }

    public static String read(File file,
                              Charset charsetName) throws IOException {

        return read(file,
                    charsetName.name());
    }

    public static String inputStreamToHexString(InputStream is) throws IOException {
        return inputStreamToHexString(is,
                                      1024);
    }

    public static String inputStreamToHexString(InputStream is,
                                                int bufferSize) throws IOException {
        StringBuilder builder = new StringBuilder();
        byte[] bs = new byte[bufferSize];
        int currentSize = -1;
        // Only the bytes filled by each read are converted, so a short final read adds no stale
        // buffer bytes. The stream is not closed here.
        while ((currentSize = is.read(bs)) >= 0) {
            builder.append(KongaStringUtils.toHexString(
                                                        bs,
                                                        0,
                                                        currentSize));
        }

        return builder.toString();
    }

    private KongaIoUtils() {
        // Throwing keeps even reflective instantiation from succeeding.
        throw new UnsupportedOperationException();
    }

}
