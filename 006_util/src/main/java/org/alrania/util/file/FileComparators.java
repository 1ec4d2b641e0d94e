/*
 * Holds a comparator that puts directories before everything else, then orders paths within each
 * group by File.compareTo.
 */
package org.alrania.util.file;

import java.io.File;
import java.util.Comparator;

/**
 * {@link java.io.File} comparators.
 */
public final class FileComparators {
	
	/**
	 * Compares files by placing folders before files.
	 */
	public static final Comparator<File> FOLDERS_FIRST =
			new Comparator<File>() {

		@Override
		public int compare(File f1, File f2) {
			
			// Queries the file system on every comparison; a path that does not exist counts as a
			// non-directory.
			boolean f1IsDir = f1.isDirectory();
			boolean f2IsDir = f2.isDirectory();
			
			if (f1IsDir && !f2IsDir) {
				return -1;
			} else if (f2IsDir && !f1IsDir) {
				return 1;
			}
			
			return f1.compareTo(f2);
		}
		
	};

}
