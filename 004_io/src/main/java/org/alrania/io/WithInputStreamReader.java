/*
 * Adapts With to an InputStreamReader over a file, decoding UTF-8 unless a charset is given, then
 * runs doWork on it and closes it.
 */
package org.alrania.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class WithInputStreamReader<V> extends
		With<InputStreamReader, V> {

	public WithInputStreamReader(File file) throws IOException {
		this(file, "UTF-8");
	}

	public WithInputStreamReader(File file, String charset) throws IOException {
		super(new InputStreamReader(new FileInputStream(file), charset));
	}
}
