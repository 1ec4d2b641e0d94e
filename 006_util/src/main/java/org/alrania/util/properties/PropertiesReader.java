/*
 * Reads a file into a new Properties object: read builds a WithInputStream over the file, whose
 * doWork loads the stream into value, and then returns that field.
 */
package org.alrania.util.properties;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.alrania.io.WithInputStream;

public class PropertiesReader {

	private final File file;

	public PropertiesReader(final File _file) {
		file = _file;
	}

	public Properties read() throws IOException {
		return new WithInputStream<Properties>(file) {

			@Override
			public void doWork(final InputStream stm) throws IOException {
				value = new Properties();
				value.load(stm);
				}}.value;
	}
}
