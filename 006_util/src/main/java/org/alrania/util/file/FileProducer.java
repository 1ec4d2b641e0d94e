package org.alrania.util.file;

import java.io.File;

/**
 * Interface for an object which provides access to a disk file.
 *
 */
public interface FileProducer {

	/**
	 * Provides access to a file.
	 * @return The file
	 */
	public File getFile();
	
}
