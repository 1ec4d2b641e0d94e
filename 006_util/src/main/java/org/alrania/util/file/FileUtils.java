package org.alrania.util.file;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

public final class FileUtils {
	
	/**
	 * Folders only; a path that does not exist is rejected.
	 */
	public static final FileFilter DIRECTORIES =
			new FileFilter() {

		@Override
		public boolean accept(File path) {
			return path.isDirectory();
		}
		
	};

	/**
	 * Regular files only, so folders and missing paths are rejected.
	 */
	public static final FileFilter ALL_FILES =
			new FileFilter() {

		@Override
		public boolean accept(File path) {
			return path.isFile();
		}
		
	};

	public static final FileFilter ACCEPT_ALL =
			new FileFilter() {

		@Override
		public boolean accept(File path) {
			return true;
		}
		
	};

	/**
	 * Gets the extension from a file or a folder.
	 * 
	 * <p>The extension is defined as the last part of the name after the
	 * last dot. The extension is converted to lower case. Only use this
	 * function on possible directories if the extension is known to be
	 * null.</p>
	 * 
	 * @param path file or folder
	 * @return extension, without the dot
	 * 		   or <code>null</code> if no extension 
	 */
	public static String getExtension(File path) {
		return getExtension(path, false);
	}
	
	/**
	 * Gets the extension from a file or a folder.
	 * 
	 * <p>The extension is defined as the last part of the name after the
	 * last dot. The extension is converted to lower case. Only use this
	 * function on possible directories if the extension is known to be
	 * null.</p>
	 * 
	 * @param path file or folder
	 * @param includeDot <code>true</code> to include the dot in the
	 *        returned extension, <code>false</code> otherwise
	 * @return extension, <code>null</code> if there is none
	 */
	public static String getExtension(File path, boolean includeDot) {
		final String fileName = path.getName();
		// No dot, or a trailing dot, gives "", which is returned as null. Examples: "A.TXT" gives
		// "txt", ".bashrc" gives "bashrc", "README" gives null.
		String extension = StringUtils.substringAfterLast(fileName, ".").toLowerCase();
		if (extension.isEmpty()) {
			return null;
		} else {
			if (includeDot) {
				extension = "." + extension;
			}
			return extension;
		}
	}

	/**
	 * Gets a file's name without its extension.
	 * 
	 * @param file File name
	 * @return File name without extension
	 */
	public static String stripExtension(File file) {
		return FilenameUtils.removeExtension(file.getName());
	}

	/**
	 * Counts the number of files recursively in a folder which must not
	 * be null.
	 * 
	 * <p>Only files are counted, folders are not.
	 * 
	 * @param folder The folder, must not be null
	 * @param filter Filter for restricting which files are counted,
	 * 				 null to not filter any file
	 * @return Number of files
	 */
	public static int countFilesRecursively(File folder, FileFilter filter) {
		int count = 0;
		
		if(folder.isDirectory()) {
			// The filter applies only to files. Every subfolder is descended into whatever the
			// filter says.
			for(File child : folder.listFiles()) {
				if(child.isDirectory())
					count += countFilesRecursively(child, filter);
				else if(filter == null || filter.accept(child))
					count++;
			}
		}

		return count;
	}

	/**
	 * Deletes all the descendant files and folders of a folder.
	 * 
	 * <p>Files which cannot be deleted are ignored. The root folder itself
	 * is not deleted.</p>
	 * 
	 * @param rootFolder The root folder
	 */
	public static void deleteFilesRecursively(File rootFolder) {
		final File[] children = rootFolder.listFiles();
		// null when rootFolder is not a folder or cannot be read. Nothing is deleted then.
		if (children == null) {
			return;
		}

		for (File child : children) {
			if (child.isDirectory()) {
				// Children are emptied first because File.delete only removes empty folders.
				// Delete failures are silently ignored.
				deleteFilesRecursively(child);
			}
			child.delete();
		}
	}

	/**
	 * Gets a file with a correct extension from a list of possible values.
	 * If the extension of the provided file is not one of the possible
	 * values, the first value is used to build a new file with the same
	 * name and correct extension.
	 * 
	 * @param file the file
	 * @param extensions list of possible extensions. May include the dot.
	 * @param ignoreCase true to ignore the case of the extension when
	 *        checking for validity
	 * @return the input file if its extension is correct or a file with the
	 *         correct extension if not
	 */
	public static File getFileWithCorrectExtension(
			File file, String[] extensions, boolean ignoreCase) {
		// Taken with its original case. The candidate extensions may be written with or without a
		// leading dot.
		final String fileExtension = StringUtils.substringAfterLast(file.getName(), ".");
		boolean isValid = false;
		for (String extension : extensions) {
			extension = StringUtils.removeStart(extension, ".");
			if (areEqual(extension, fileExtension, ignoreCase)) {
				isValid = true;
				break;
			}
		}
		if (isValid) {
			return file;
		} else {
			// extensions must hold at least one entry; the first is the default. The old extension
			// is not replaced: "a.doc" with {"txt"} becomes "a.doc.txt", and "a." becomes "a.txt".
			String correctExtension = extensions[0];
			if (!correctExtension.startsWith(".")) {
				correctExtension = "." + correctExtension;
			}
			return new File(
					file.getParent(),
					StringUtils.removeEnd(file.getName(), ".") + correctExtension);
		}
	}

	/**
	 * Indicates if two strings are equal.
	 * 
	 * @param s1 string 1
	 * @param s2 string 2
	 * @param ignoreCase true to ignore the case of the string
	 * @return true if they are equal
	 */
	private static boolean areEqual(String s1, String s2, boolean ignoreCase) {
		return ignoreCase ? s1.equalsIgnoreCase(s2) : s1.equals(s2);
	}

	// Returns the topmost ancestor of the path, or the path itself if it has no parent.
	public static File getRootFolder(File path) {
		// Example: "a/b/c" gives "a", "/a/b" gives "/", and "c" gives "c" itself.
		File root = path.getParentFile();
		if (root == null) {
			return path;
		}

		File parent = root.getParentFile();
		while (parent != null) {
			root = parent;
			parent = parent.getParentFile();
		}

		return root;
	}
	
	/**
	 * With filesOnly, files are deleted at every depth but all folders stay. Otherwise the folder
	 * is emptied completely. The folder itself is never deleted.
	 */
	public static void cleanFolderStructure(File folder, boolean filesOnly)
				throws IOException {
		if (!folder.isDirectory()) {
			return;
		}
		File[] folders = folder.listFiles(DIRECTORIES);
		if (folders != null) {
			for (File f : folders) {
				cleanFolderStructure(f, filesOnly);
			}
		}
		if (filesOnly) {
			File[] files = folder.listFiles(ALL_FILES);
			if (files != null) {
				for (File f : files) {
					org.apache.commons.io.FileUtils.forceDelete(f);
				}
			}
		} else {
			org.apache.commons.io.FileUtils.cleanDirectory(folder);
		}
	}

	public static String base64EncodeFile(File file) throws IOException{
		byte[] bytes = org.apache.commons.io.FileUtils.readFileToByteArray(file);
		// Chunked encoding breaks the output into 76-character lines, so the result contains line
		// breaks.
		byte[] encodedBytes = Base64.encodeBase64Chunked(bytes);
		return new String(encodedBytes, "UTF-8");
	}
	
	public static String getSafeFileName(String originalName, char replacement) {
		// NUL is refused as a replacement character.
		Preconditions.checkArgument(replacement != '\000', "replacement cannot be 0");
		String fileName = originalName;
		for (char ch : ILLEGAL_CHARS) {
			// A replacement that is itself one of ILLEGAL_CHARS throws IllegalArgumentException.
			Preconditions.checkArgument(ch != replacement,
				"The replacement character is not allowed");
			fileName = fileName.replace(ch, replacement);
		}
		return fileName;
	}
	
	/**
	 * Indicates if a folder is empty or not, i.e. if it
	 * contains any file or sub-folder.
	 * 
	 * @param path file or folder
	 * @throws IllegalArgumentException if <code>path</code>
	 *         is not a folder
	 * @return true if <code>path</code> is a folder and
	 *         it is empty, false otherwise
	 */
	public static boolean isFolderEmpty(File path) {
		if (!path.isDirectory()) {
			throw new IllegalArgumentException(path + " is not a folder");
		}
		String[] files = path.list();
		// A null listing after an I/O error is reported as an empty folder.
		return files == null || files.length == 0;
	}

	/**
	 * Joins a list of path parts into a single path.
	 * 
	 * <p>Example:</p>
	 * <p><pre>join("C:", "folder1", "sub1");</pre></p>
	 * <p>returns:</p>
	 * <p><pre>C:\folder1\sub1</pre></p>
	 * 
	 * @param paths root path followed by the folder names
	 * @return joined path
	 */
	public static File join(String... paths) {
		// At least one part is required; an empty array throws ArrayIndexOutOfBoundsException.
		File result = new File(paths[0]);
		if (paths.length > 1) {
			result = appendToPath(result, Arrays.copyOfRange(paths, 1, paths.length));
		}
		return result;
	}

	/**
	 * Appends to a path a list of folder names.
	 * 
	 * @param root root folder
	 * @param foldersNames remaining folder names
	 * @return appended path
	 */
	public static File appendToPath(File root, String... foldersNames) {
		File result = root;
		for (String folderName : foldersNames) {
			result = new File(result, folderName);
		}
		return result;
	}
	
	/**
	 * Left trims the absolute path of a file to <code>maxLength</code>
	 * characters.
	 * 
	 * <p>If the path is too long, it is cut at the next file separator
	 * when possible and an ellipsis is prepended ("...").</p>
	 * 
	 * @param file file to trim the path from
	 * @param maxLength maximum length of the return value
	 * @return trimmed path
	 */
	public static String leftTrimPath(File file, int maxLength) {
		String	path		= file.getAbsolutePath();
		int		pathLength	= path.length();
		if (pathLength <= maxLength) {
			return path;
		}
		String trimmedPath = "...";
		// Example: path of 50 characters, maxLength 20. The cut starts at index 33, keeping 17
		// characters plus "...". A separator found later moves the cut there, giving a shorter
		// result that starts with the separator.
		int index = pathLength - maxLength + trimmedPath.length();
		int sepIndex = path.indexOf(System.getProperty("file.separator"), index);
		if (sepIndex >= 0) {
			index = sepIndex;
		}
		trimmedPath += path.substring(index);
		return trimmedPath;
	}
	
	/**
	 * Characters replaced in a file name:
	 * <pre> \ / : ? " &lt; &gt; </pre>
	 */
	private static final char[] ILLEGAL_CHARS = {'\\', '/', ':', '?', '\"', '<', '>', '/'};
	
	
	private FileUtils() {
	}
	
}
