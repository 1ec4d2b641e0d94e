/*
 * Adapts With to a BufferedReader: each constructor turns its source into one, and the With
 * constructor then runs doWork on it and closes it.
 */
package org.alrania.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public abstract class WithBufferedReader<V> extends
		With<BufferedReader, V> {

	public WithBufferedReader(BufferedReader reader) throws IOException {
		super(reader);
	}

	public WithBufferedReader(Reader reader) throws IOException {
		super(new BufferedReader(reader));
	}

	public WithBufferedReader(InputStream inputStream) throws IOException {
		this(new InputStreamReader(inputStream));
	}

	public WithBufferedReader(String streamName) throws IOException {
		this(WithBufferedReader.class.getClassLoader().getResourceAsStream(
				streamName));
	}
}
