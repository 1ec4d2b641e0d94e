/*
 * Tests the With* helpers, which run doWork on a file or stream from their constructor and hand a
 * result out through the value field. The input stream case also shows the resource being closed
 * once doWork is done. Further tests cover KongaIoUtils reading, writing, hex conversion and close
 * reporting, and LineReader's filter and processLine callbacks.
 */
package org.alrania.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceSafeIoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void withBlocksCloseTheirResource() throws IOException {
		File file = tmp.newFile("data.txt");
		// Constructing the anonymous subclass is enough: the work runs and the file is written
		// without any further call.
		new WithOutputStream<Void>(file) {
			@Override
			public void doWork(OutputStream out) throws IOException {
				out.write("één\ntwo".getBytes("UTF-8"));
			}
		};
		// A one-element array lets the inner class record that close was called.
		final boolean[] closed = new boolean[1];
		InputStream in = new ByteArrayInputStream(new byte[] { 1 }) {
			@Override
			public void close() {
				closed[0] = true;
			}
		};
		WithInputStream<Integer> first = new WithInputStream<Integer>(in) {
			@Override
			public void doWork(InputStream resource) throws IOException {
				value = resource.read();
			}
		};
		// The byte read was 1, and the stream had been closed once doWork finished.
		assertEquals(Integer.valueOf(1), first.value);
		assertTrue(closed[0]);

		// The accented first line must come back intact, so this reader must decode the file as
		// the UTF-8 it was written in.
		WithInputStreamReader<String> reader = new WithInputStreamReader<String>(file) {
			@Override
			public void doWork(InputStreamReader resource) throws IOException {
				value = new BufferedReader(resource).readLine();
			}
		};
		// readLine stops at the newline, so only the first line is the value.
		assertEquals("één", reader.value);
		WithBufferedReader<String> lines = new WithBufferedReader<String>(new StringReader("x\ny")) {
			@Override
			public void doWork(BufferedReader resource) throws IOException {
				resource.readLine();
				value = resource.readLine();
			}
		};
		assertEquals("y", lines.value);
	}

	@Test
	public void ioUtilsWriteReadAndHex() throws IOException {
		File file = tmp.newFile("lines.txt");
		// A null entry is written as an empty line, so reading back gives a, an empty string and
		// c.
		KongaIoUtils.createAndWrite(file, new String[] { "a", null, "c" }, "UTF-8", false);
		assertArrayEquals(new String[] { "a", "", "c" }, KongaIoUtils.readLines(file, "UTF-8"));
		// read joins lines with LINE_BREAK, so the empty middle line shows up as two breaks in a
		// row.
		assertEquals("a" + KongaIoUtils.LINE_BREAK + KongaIoUtils.LINE_BREAK + "c", KongaIoUtils.read(file, "UTF-8"));
		KongaIoUtils.write(file, "ü", "UTF-8");
		// write replaces the earlier content instead of appending to it.
		assertEquals("ü", KongaIoUtils.read(file, "UTF-8"));
		try {
			// the final flush fails on a full disk
			KongaIoUtils.write(new File("/dev/full"), "x", "UTF-8");
			throw new AssertionError("a failed write passed");
		} catch (IOException expected) {
		}
		// Each byte becomes two lowercase hex digits: 0, 10 and -1 give 00, 0a and ff.
		assertEquals("000aff", KongaIoUtils.inputStreamToHexString(new ByteArrayInputStream(new byte[] { 0, 10, -1 }), 2));
		// close reports true for null and false when the close itself throws IOException, which it
		// catches.
		assertTrue(KongaIoUtils.close(null));
		assertFalse(KongaIoUtils.close(() -> {
			throw new IOException("expected by the test");
		}));
	}

	@Test
	public void lineReaderPassesOnWhatFilterMakesOfEachLine() throws IOException {
		final List<String> seen = new ArrayList<>();
		// Each line passes through filter first, and a null result skips processLine. done stops
		// the reading, so the line after LAST is never seen.
		new LineReader(new StringReader("keep\n#drop\nlast\nnever")) {
			@Override
			protected String filter(String line) {
				return line.startsWith("#") ? null : line.toUpperCase();
			}

			@Override
			protected void processLine(String line) {
				seen.add(line);
				if (line.equals("LAST")) {
					done();
				}
			}
		};
		// #drop was filtered out and the others were upper-cased by filter.
		assertEquals(List.of("KEEP", "LAST"), seen);
	}
}
