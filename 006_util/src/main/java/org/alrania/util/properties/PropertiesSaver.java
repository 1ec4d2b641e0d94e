/*
 * Writes a given Properties object to a file with a header comment, through a WithOutputStream
 * whose doWork stores the properties onto its stream; the instance is not kept.
 */
package org.alrania.util.properties;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.alrania.io.WithOutputStream;

public class PropertiesSaver {

	private final Properties props;

	public PropertiesSaver(final Properties _props) {
		props = _props;
	}

	public void save(final File file, final String comments) throws IOException {
		new WithOutputStream<Void>(file) {

			@Override
			public void doWork(final OutputStream stm) throws IOException {
				props.store(stm, comments);
			}

			};
	}
}
