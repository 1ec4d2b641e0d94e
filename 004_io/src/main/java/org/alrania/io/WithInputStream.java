/*
 * Adapts With to an InputStream taken from a classpath resource, a file or a caller.
 */
package org.alrania.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class WithInputStream<V> extends
		With<InputStream, V> {

	/**
	 * A missing resource yields null, and With then skips doWork without error.
	 */
	public WithInputStream(String resourceName) throws IOException {
		this(WithInputStream.class.getClassLoader().getResourceAsStream(
				resourceName));
	}

	public WithInputStream(File file) throws IOException {
		this(new FileInputStream(file));
	}

	public WithInputStream(InputStream resource) throws IOException {
		super(resource);
	}
}
