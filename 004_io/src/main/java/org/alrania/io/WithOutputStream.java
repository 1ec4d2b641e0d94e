/*
 * Adapts With to an OutputStream, opening the file for writing when given one, then runs doWork on
 * it and closes it.
 */
package org.alrania.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class WithOutputStream<V> extends
		With<OutputStream, V> {

	public WithOutputStream(File file) throws IOException {
		this(new FileOutputStream(file));
	}

	public WithOutputStream(OutputStream resource) throws IOException {
		super(resource);
	}
}
