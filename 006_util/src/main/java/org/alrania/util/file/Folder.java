package org.alrania.util.file;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Set;

import org.alrania.lang.Arrays2;
import org.alrania.system.callback.Receiver;

/**
 * Wrapper around a file path which is considered to be a folder for helping to
 * manipulate that path without always checking if it actually represents a folder.
 * 
 */
public final class Folder {
	
	private final File path;

	/**
	 * Creates a folder instance for getting the parent of the provided file.
	 * 
	 * <p>No checks are done, e.g. on the existence on this folder on disk.
	 * It is certainly possible for this folder to represent a file instead
	 * of a folder.</p>
	 * 
	 * @param path The starting point, e.g. a child of the folder to get 
	 * @return A representation of a path which is considered to be a folder,
	 * 		   which is the parent of <code>path</code>, or null if there is none
	 */
	public static Folder parentOf(File path) {
		// Purely lexical: a relative single name like "a.txt" has no parent and yields null.
		File parent = path.getParentFile();
		return parent != null ? new Folder(parent) : null;
	}

	/**
	 * Provides a folder instance for a file path.
	 * 
	 * <p>No checks are done, e.g. on the existence on this folder on disk.
	 * It is certainly possible for this folder to represent a file instead
	 * of a folder.</p>
	 * 
	 * @param path The folder path
	 */
	public Folder(String path) {
		this(new File(path));
	}
	
	/**
	 * Provides a folder instance for extending a parent path.
	 * 
	 * <p>No checks are done, e.g. on the existence on this folder on disk.
	 * It is certainly possible for this folder to represent a file instead
	 * of a folder.</p>
	 * 
	 * @param parentPath The parent path
	 * @param path The path as a child of the parent
	 */
	public Folder(String parentPath, String path) {
		this(new File(parentPath, path));
	}

	/**
	 * Provides a folder instance for extending a parent path.
	 * 
	 * <p>No checks are done, e.g. on the existence on this folder on disk.
	 * It is certainly possible for this folder to represent a file instead
	 * of a folder.</p>
	 * 
	 * @param parent The parent path
	 * @param pathParts Parts of the path of this folder
	 */
	public Folder(File parent, String... pathParts) {
		// Each part is appended as a child in order. With no parts the path is parent itself, with
		// no null check.
		File path = parent;
		for (String str : pathParts) {
			path = new File(path, str);
		}
		this.path = path;
	}

	/**
	 * Provides a folder instance for a path provided by the caller.
	 * 
	 * <p>No checks are done, e.g. on the existence on this folder on disk.
	 * It is certainly possible for this folder to represent a file instead
	 * of a folder.</p>
	 * 
	 * @param path The path represented by this folder
	 */
	public Folder(File path) {
		Preconditions.checkNotNull(path, "path");
		this.path = path;
	}

	/**
	 * Provides access to this folder as a Java file.
	 * 
	 * @return The Java file
	 */
	public File asJavaFile() {
		return path;
	}
	
	/**
	 * Gets the folder's name.
	 * 
	 * @return folder's name
	 */
	public String getName() {
		return path.getName();
	}
	
	/**
	 * Gets the absolute path of this folder.
	 * 
	 * @return absolute path
	 */
	public String getAbsolutePath() {
		return path.getAbsolutePath();
	}

	public String getCanonicalPath() throws IOException {
		return path.getCanonicalPath();
	}
	
	/**
	 * Indicates if the folder exists on disk.
	 * 
	 * @return True if the folder exists on disk, false otherwise
	 */
	public boolean exists() {
		return path.exists();
	}
	
	/**
	 * Creates the folder on disk if it doesn't exist already.
	 * 
	 * <p>If the folder doesn't exist, it and any necessary but nonexistent
	 * parent directories are created.
	 * 
	 * @return true if the folder exists on exit, false otherwise
	 */
	public boolean createOnDisk() {
		// True if already a folder or mkdirs succeeds. An existing regular file at the path gives
		// false.
		return path.exists() && path.isDirectory() || path.mkdirs();
	}
	
	/**
	 * Gets the folder this folder is contained in, i.e. the parent.
	 * 
	 * <p>No checks are done by this method.</p>
	 * 
	 * @return The parent folder or null if there is none
	 */
	public Folder parent() {
		return parentOf(path);
	}
	
	/**
	 * Creates a sub-folder from this folder.
	 * 
	 * <p>Nothing is created on disk. No check is done as to the sub-folder to
	 * create. That is, if the path passed in is a file on disk, the result will
	 * not represent a folder.</p>
	 * 
	 * @param subFolderPath The path of the sub-folder, relative to this folder
	 * @return The sub-folder
	 */
	public Folder subFolder(String subFolderPath) {
		return new Folder(path, subFolderPath);
	}
	
	/**
	 * Gets a child file of this folder.
	 * 
	 * <p>The resulting file may exist or not on disk. No check is made as to
	 * whether the child file refers to an actual file or folder.</p>
	 * 
	 * @param fileName The name of the file
	 * @return The file
	 */
	public File getFile(String fileName) {
		return new File(path, fileName);
	}

	public File[] listFiles() {
		// listFiles returns null for a non-folder or on I/O error. An empty array lets callers
		// loop without checks.
		File[] files = path.listFiles();
		return files != null
			? files
			: new File[0];
	}

	public File[] listFiles(FileFilter filter) {
		File[] files = path.listFiles(filter);
		return files != null
			? files
			: new File[0];
	}

	/**
	 * Lists the direct children of this folder which are files.
	 * @return List of child files
	 */
	public File[] listNonFolders() {
		return listFiles(FileUtils.ALL_FILES);
	}

	public Folder[] listSubFolders() {
		// As with listFiles, a non-folder or unreadable path yields an empty array.
		File[] folders = path.listFiles(FileUtils.DIRECTORIES);
		return folders != null
			? Arrays2.transform(folders, Folder.class, FILE_TO_FOLDER)
			: new Folder[0];
	}
	
	/**
	 * Indicates if this folder has any child or not.
	 * 
	 * @return <code>true</code> if folder does not have any child;
	 *         <code>false</code> if folder has one or more children
	 */
	public boolean isEmpty() {
		// Also true when the path does not exist or is a regular file.
		return listFiles(FileUtils.ACCEPT_ALL).length == 0;
	}
	
	/**
	 * Deletes this folder from disk.
	 * 
	 * <p>If the path associated with this <code>Folder</code> corresponds to a
	 * file, the file is deleted. <b>Warning! This holds true even if the path
	 * was intended as a folder!</b></p>
	 *  
	 * <p>If the folder doesn't exist, this method returns <code>true</code></p>. 
	 * 
	 * @return true if the folder was deleted or if it doesn't exist, false otherwise
	 */
	public boolean delete() {
		// A missing path counts as deleted. forceDelete removes a folder together with all its
		// contents.
		if (!path.exists()) return true;
		try {
			org.apache.commons.io.FileUtils.forceDelete(path);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Deletes from disk the files in this folder complying with a filter.
	 * 
	 * @param filter File name filter
	 * @return List of the files which could not be deleted
	 */
	public Set<File> deleteFiles(FileFilter filter) {
		final Set<File> notDeleted = Sets.newHashSet();

		// Only direct children are visited. A null filter also passes subfolders, and File.delete
		// fails on non-empty ones, which then appear in the result.
		new MatchingFilesProcessor(filter, new Receiver<File>() {
			@Override
			public void handle(File arg) {
				if (!arg.delete()) {
					notDeleted.add(arg);
				}
			}
		}).process(path);

		return notDeleted;
	}

	/**
	 * Copy the folder and its content to a destination folder
	 * @param destination Destination folder, created if it doesn't exist
	 * @throws IOException If the destination cannot be created or the copy fails
	 */
	public void copyTo(Folder destination) throws IOException {
		// Copies this folder's contents into destination, not the folder as a new child of it.
		if (!destination.createOnDisk()) {
			throw new IOException("Could not create the destination folder " + destination);
		}
		org.apache.commons.io.FileUtils.copyDirectory(path, destination.path);
	}

	/**
	 * Copies a file to this directory.
	 * @param file The file to copy
	 * @return The copied file in this directory
	 * @throws IOException If the copy fails
	 */
	public File copyFileToThisFolder(File file) throws IOException {
		org.apache.commons.io.FileUtils.copyFileToDirectory(file, path);
		// Checked by name afterwards, so the returned file always exists at that moment.
		File copied = getFile(file.getName());
		if(!copied.exists()) {
			throw new IOException("Failed to copy the file.");
		}
		return copied;
	}

	public void writeFileInUTF8(String relativePath, String contents) throws IOException {
		writeFile(relativePath, contents, "UTF-8");
	}
	
	public void writeFile(String relativePath, String contents, String encoding) throws IOException {
		// Missing parent folders of relativePath are created, and an existing file is overwritten.
		org.apache.commons.io.FileUtils.writeStringToFile(new File(path, relativePath), contents, encoding);
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == this)
			return true;

		if(obj instanceof Folder) {
			// File.equals compares paths lexically: "a/b" and "a/./b" are different folders.
			return path.equals(((Folder)obj).path);
		}

		return false;
	}
	
	@Override
	public int hashCode() {
		return path.hashCode();
	}
	
	@Override
	public String toString() {
		return path.toString();
	}

	public static File[] listFiles(File folder, FileFilter filter) {
		return new Folder(folder).listFiles(filter);
	}

	/**
	 * Obtains a list of the names of all the files and folders in this
	 * folder.
	 * 
	 * <p>The names are not sorted in any way.</p>
	 * 
	 * @return List of files and folders
	 */
	public Set<String> getNamesOfFilesAndFolders() {
		Set<String> names = Sets.newHashSet();
		for (File child : listFiles()) {
			names.add(child.getName());
		}
		return names;
	}
	
	/**
	 * Obtains some statistics about a folder.
	 * 
	 * @return folder's statistics
	 */
	public Stats getStats() {
		return new Stats(this);
	}

	/**
	 * Counts are taken once in the constructor and are not refreshed later.
	 */
	public static final class Stats {
		
		private int numberOfFiles;
		
		private int numberOfFolders;
		
		private long totalSizeInBytes;

		public Stats(Folder folder) {
			// Counts every descendant recursively. The folder itself is not counted.
			processDirectory(folder.path);
		}
		
		private void processDirectory(File directory) {
			Folder folder = new Folder(directory);
			for (File child : folder.listFiles()) {
				if (child.isDirectory()) {
					numberOfFolders++;
					processDirectory(child);
				} else {
					numberOfFiles++;
					// Only file lengths are summed. long holds totals beyond 2 GB, but the counts
					// are int.
					totalSizeInBytes += child.length();
				}
			}
		}
		
		public int getNumberOfFiles() {
			return numberOfFiles;
		}
		
		public int getNumberOfFolders() {
			return numberOfFolders;
		}
		
		public long getTotalSizeInBytes() {
			return totalSizeInBytes;
		}

		public boolean isEmpty() {
			return numberOfFiles == 0 && numberOfFolders == 0;
		}
		
		@Override
		public String toString() {
			return String.format("%d file(s), %d folder(s), total size: %d b",
					 numberOfFiles, numberOfFolders, totalSizeInBytes);
		}
		
	}

	public static final Function<File, Folder> FILE_TO_FOLDER =
			new Function<File, Folder>() {

		@Override
		public Folder apply(File file) {
			return new Folder(file);
		}

	};

}
