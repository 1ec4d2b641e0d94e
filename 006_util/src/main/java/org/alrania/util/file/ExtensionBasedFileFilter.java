/*
 * Exposes, as an iterator, the file extensions a filter matches.
 */
package org.alrania.util.file;

import java.util.Iterator;

public interface ExtensionBasedFileFilter {

	public Iterator<String> getExtensions();
	
}
