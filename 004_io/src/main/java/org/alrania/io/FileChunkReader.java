/*
 * Splits a file into chunks that end just after a newline byte and are each at least chunkSize
 * bytes long, except possibly the last, and returns them as decoded text going forward, backward
 * or by number. open() scans the file once and records each chunk's start offset in pageBreaks,
 * then keeps the RandomAccessFile open. Each later read seeks to a start offset and reads up to
 * the next one. open() must run before next(), previous() or gotoChunk() can read, and close()
 * releases the file.
 */
package org.alrania.io;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Map;

public class FileChunkReader {

    private final int          chunkSize;
    private final File         file;
    private final String       charsetName;

    private RandomAccessFile   reader;
    private boolean            open;
    /**
     * Maps each 1-based chunk number to its starting byte offset, and its size is the chunk count.
     * It stays empty for an empty file, so hasNext() is then false and next() returns null.
     */
    private Map<Integer, Long> pageBreaks;
    private long               fileSize;

    private int                currentChunk;

    public FileChunkReader(File file,
                           int chunkSize) {
        this(file,
             chunkSize,
             null);
    }

    public FileChunkReader(File file,
                           int chunkSize,
                           String charsetName) {

        Preconditions.checkNotNull(file, "file");

        Preconditions.checkArgument(chunkSize > 0,
                      "chunkSize must be > 0 (was " + chunkSize + ")");

        this.file = file;
        this.chunkSize = chunkSize;
        this.charsetName = charsetName != null ? charsetName : Charset.defaultCharset().name();

        // chunk numbers start at 1, so 0 means no chunk has been read yet
        this.currentChunk = 0;
    }

    public void close() {
        if (open) {
            KongaIoUtils.close(reader);
            reader = null;
        }
        this.open = false;
    }

    public String next() throws IOException {
        checkOpen();

        if (!hasNext()) {
            return null;
        }

        return readForward();
    }

    private void checkOpen() throws IOException {
        if (!open) {
            throw new IOException("This m_reader has not been opened.");
        }
    }

    public boolean hasNext() {
        return currentChunk < getNumberOfChunks();
    }

    private String readForward() throws IOException {
        return moveToChunk(currentChunk + 1);
    }

    /**
     * Reads from the chunk's start to one byte before the next chunk's start, so with starts 0 and
     * 13, chunk 1 covers bytes 0 to 12. The last chunk ends at fileSize, one past the final byte,
     * and the short read absorbs that extra slot. currentChunk changes only after the read
     * succeeds.
     */
    private String moveToChunk(int currentChunk) throws IOException {
        long start = pageBreaks.get(currentChunk);
        long end;
        if (currentChunk == getNumberOfChunks()) {
            end = fileSize;
        } else {
            end = pageBreaks.get(currentChunk + 1) - 1;
        }

        String chunk = readFromFile(start, end);
        this.currentChunk = currentChunk;
        return chunk;
    }

    private String readFromFile(long start,
                                long end) throws IOException {
        reader.seek(start);
        byte[] bytes = new byte[(int) (end - start) + 1]; //TODO check int cast
        int read = reader.read(bytes,
                               0,
                               bytes.length);

        // At the end of the file read gives -1, so a chunk starting there reads as empty text.
        read = Math.max(read, 0);

        // Only one trailing byte is removed, so a chunk ending in \r\n keeps its \r.
        if (read > 0) {
            byte lastByte = bytes[read - 1];
            if (lastByte == (byte) 10 || // \n 
                    lastByte == (byte) 13) { // \r
                read--;
            }
        }

        return new String(bytes,
                          0,
                          read,
                          charsetName);
    }

    public String previous() throws IOException {
        checkOpen();

        if (!hasPrevious()) {
            return null;
        }

        return readBackward();
    }

    public boolean hasPrevious() {
        return currentChunk > 1;
    }

    private String readBackward() throws IOException {
        return moveToChunk(currentChunk - 1);
    }

    public void open() throws IOException {
        if (open) {
            return;
        }

        pageBreaks = Maps.newHashMap();
        reader = new RandomAccessFile(
                                      file,
                                      "r");

        try {
            fileSize = reader.length();

            if (fileSize > 0) {
                locatePageBreaks();
            }

            // Set only after the scan succeeds, so the finally block closes the file if length()
            // or the scan throws.
            open = true;

        } finally {
            if (!open) {
                KongaIoUtils.close(reader);
            }
        }
    }

    private void locatePageBreaks() throws IOException {
        int chunkIndex = 1; //chunk numbers start at 1
        pageBreaks.put(
                       chunkIndex,
                       0L);

        // Each new chunk starts just past the first newline at or after chunkSize bytes into the
        // previous one. With chunkSize 10 and newlines at 12 and 30 in a 40-byte file, the starts
        // are 0, 13 and 31, and the next offset, 41, ends the loop. If no newline follows an
        // offset, the start recorded is fileSize and that chunk reads as empty.
        long offset = chunkSize;
        while (offset < fileSize) {
            long lineBreak = lookForLineBreak(offset);
            pageBreaks.put(
                           ++chunkIndex,
                           lineBreak);
            offset = lineBreak + chunkSize;
        }
    }

    private long lookForLineBreak(long offset) throws IOException {
        long pos = offset;
        while (pos < fileSize) {

            final int bufferSize = 500;
            // Reads up to 501 bytes per pass. Near the end, len is one more than what remains, and
            // the unfilled last slot stays zero, so it never matches a newline.
            final int len = (int) (Math.min(
                                            pos + bufferSize,
                                            fileSize) - pos + 1);
            byte[] buf = new byte[len];
            reader.seek(pos);
            reader.read(buf);

            for (int j = 0; j < len; j++) {
                if (buf[j] == (byte) 10) { // \n
                    // Returns the offset after the newline, so every chunk but the last ends in
                    // that newline, which readFromFile trims.
                    return pos + j + 1;
                }
            }
            pos += len;
        }
        //advanced the whole file but somehow never hit a linebreak
        //or it's just the last search and the last chunk of a file doesn't hit a linebreak
        return fileSize;
    }

    public int getNumberOfChunks() {
        return pageBreaks.size();
    }

    /**
     * The requested chunk becomes current, so next() and previous() continue from it.
     */
    public String gotoChunk(int chunk) throws IOException {
        Preconditions.checkArgument(
                      chunk <= getNumberOfChunks(),
                      chunk + " number of chunks are not available");

        return moveToChunk(chunk);
    }
}
