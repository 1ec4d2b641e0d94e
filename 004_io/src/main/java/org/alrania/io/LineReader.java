package org.alrania.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads all lines in the constructor, passing what filter makes of each line to processLine. Subclass
 * fields are not yet initialised when processLine runs, because the superclass constructor runs
 * first.
 */
public abstract class LineReader {

	private boolean done;

	protected abstract void processLine(String string);

	public LineReader(final BufferedReader reader) throws IOException {
		new WithBufferedReader<Void>(reader) {
			@Override
			public void doWork(BufferedReader reader) throws IOException {
				String line;
				// done is checked before each read, so calling done() from processLine stops after
				// the current line.
				while (!done && ((line = reader.readLine()) != null)) {
					// A subclass drops a line by returning null from filter; the line passed on is
					// the filter result.
					line = filter(line);
					if (line != null) {
						processLine(line);
					}
				}
			}
		};
	}

	public LineReader(Reader reader) throws IOException {
		this(new BufferedReader(reader));
	}

	public LineReader(InputStream inputStream) throws IOException {
		this(new InputStreamReader(inputStream));
	}

	public LineReader(File file) throws IOException {
		this(new BufferedReader(new FileReader(file)));
	}

	public LineReader(File file, String charset) throws IOException {
		this(new InputStreamReader(new FileInputStream(file), charset));
	}

	public LineReader(String streamName) throws IOException {
		this(getResourceAsStream(streamName));
	}

	private static InputStream getResourceAsStream(String streamName)
			throws IOException {
		InputStream inputStream = LineReader.class.getClassLoader()
				.getResourceAsStream(streamName);
		// Fails early with a named resource, instead of the generic null handling in With.
		if (inputStream == null) {
			throw new IOException("The resource \"" + streamName
					+ "\" was not found on the classpath.");
		}
		return inputStream;
	}

	protected final void done() {
		this.done = true;
	}

	protected String filter(String line) {
		return line;
	}
}
