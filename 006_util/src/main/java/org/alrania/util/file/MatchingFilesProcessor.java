package org.alrania.util.file;

import java.io.File;
import java.io.FileFilter;

import org.alrania.system.callback.Receiver;

/**
 * Applies a worker to the direct children of one folder that pass a filter. It does not recurse.
 */
public final class MatchingFilesProcessor {

	private final FileFilter filter;
	private final Receiver<File> worker;

	/**
	 * Processes all the files in a folder (non-recursively) which must not
	 * be null.
	 * 
	 * @param worker The work to execute on each file
	 */
	public MatchingFilesProcessor(Receiver<File> worker) {
		// ALL_FILES keeps subfolders away from the worker. A null filter instead passes every
		// entry, folders included.
		this(FileUtils.ALL_FILES, worker);
	}
	
	/**
	 * Processes all the files in a folder (non-recursively) which must not
	 * be null.
	 * 
	 * @param filter Filter for restricting which files are processed,
	 * 				 null to not filter any file
	 * @param worker The work to execute on each file
	 */
	public MatchingFilesProcessor(FileFilter filter, Receiver<File> worker) {
		this.filter = filter;
		this.worker = worker;
	}

	public void process(File folder) {
		File[] files = folder.listFiles(filter);
		// null when the path is not a folder or cannot be read. The worker is then never called.
		if (files != null) {
			for (File child : files) {
				worker.handle(child);
			}
		}
	}
}
