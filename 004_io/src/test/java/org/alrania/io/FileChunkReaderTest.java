/*
 * Exercises FileChunkReader, which splits a file into chunks of about chunkSize characters. Each
 * chunk is stretched to the end of the line where the size runs out. Chunks can be read forward,
 * backward or by a number counted from 1, and only between open and close.
 */
package org.alrania.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileChunkReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the content as UTF-8 to a fresh temp file and returns the reader already opened,
	 * since reads need open first.
	 */
	private FileChunkReader open(String content, int chunkSize) throws IOException {
		File file = tmp.newFile();
		KongaIoUtils.write(file, content, "UTF-8");
		FileChunkReader reader = new FileChunkReader(file, chunkSize, "UTF-8");
		reader.open();
		return reader;
	}

	@Test
	public void readsForwardBackwardAndByNumber() throws IOException {
		// With size 6, the first break falls inside bbbb and moves to that line's end. That gives
		// two chunks, and the newline at the break belongs to neither.
		FileChunkReader reader = open("aaaa\nbbbb\ncc", 6);
		assertEquals(2, reader.getNumberOfChunks());
		assertFalse(reader.hasPrevious());
		assertEquals("aaaa\nbbbb", reader.next());
		assertEquals("cc", reader.next());
		assertFalse(reader.hasNext());
		// next past the last chunk gives null instead of throwing.
		assertNull(reader.next());
		// previous steps back from the last chunk returned, here to chunk 1; one more step back
		// gives null.
		assertEquals("aaaa\nbbbb", reader.previous());
		assertNull(reader.previous());
		assertEquals("cc", reader.gotoChunk(2));
		reader.close();
		try {
			// After close, every read throws IOException.
			reader.next();
			throw new AssertionError("read after close");
		} catch (IOException expected) {
		}
	}

	@Test
	public void aBreakOnTheFilesEndGivesAnEmptyLastChunk() throws IOException {
		// the break lands on the end after a final newline, and where the last search finds none
		FileChunkReader reader = open("aaaa\nbbbb\ncccc\ndddd\n", 6);
		// The second chunk ends at the final newline, so the third chunk starts at the file's end
		// and is empty.
		assertEquals(3, reader.getNumberOfChunks());
		assertEquals("aaaa\nbbbb", reader.next());
		assertEquals("cccc\ndddd", reader.next());
		assertEquals("", reader.next());
		try {
			// A chunk number above the count throws IllegalArgumentException.
			reader.gotoChunk(4);
			throw new AssertionError("went past the last chunk");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void emptyFileAndLongLines() throws IOException {
		// An empty file has no chunks at all.
		assertEquals(0, open("", 4).getNumberOfChunks());
		// a chunk grows to the end of its line
		FileChunkReader reader = open("0123456789", 3);
		// A single line ten characters long with size 3 gives one chunk holding the whole line,
		// then an empty one after it.
		assertEquals(2, reader.getNumberOfChunks());
		assertEquals("0123456789", reader.next());
		assertEquals("", reader.next());
		// With size 1 each line is its own chunk, and the trailing newline adds an empty third
		// chunk.
		assertEquals(3, open("ab\ncd\n", 1).getNumberOfChunks());
	}
}
