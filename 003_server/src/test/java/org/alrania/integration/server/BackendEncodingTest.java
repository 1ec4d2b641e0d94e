/*
 * Checks that reading and writing files follow the charsets named in the JavaBackend section.
 */
package org.alrania.integration.server;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class BackendEncodingTest {

	@Test
	public void filesUseTheConfiguredEncodings() throws Exception {
		TestHome.configure("[JavaBackend]\nReadEncoding=ISO-8859-1\nWriteEncoding=no-such-charset\n");
		assertEquals(StandardCharsets.ISO_8859_1, BackendEncoding.getCharsetForReading());
		// An unknown charset name makes writing fall back to UTF-8.
		assertEquals(StandardCharsets.UTF_8, BackendEncoding.getCharsetForWriting());
		assertEquals(StandardCharsets.UTF_8, BackendEncoding.CHARSET);

		File file = new File(TestHome.get(), "encoded.txt");
		try (Writer writer = BackendEncoding.openFileForWriting(file)) {
			writer.write("é");
		}
		// In UTF-8, é takes two bytes.
		assertEquals(2, Files.size(file.toPath()));
		try (Reader reader = BackendEncoding.openFileForReading(file)) {
			// Read as ISO-8859-1, the first of those two bytes becomes Ã.
			assertEquals('Ã', reader.read());
		}
		// With no JavaBackend section, reading falls back to UTF-8.
		TestHome.configure("");
		assertEquals(StandardCharsets.UTF_8, BackendEncoding.getCharsetForReading());
	}
}
