/*
 * Exercises the file helpers against a temporary folder. One test builds a small tree, counts and
 * lists its files, deletes them while keeping the folders, then deletes the tree. Another covers
 * the modified-date filter, the folder-first sort order, recursive file processing and file
 * descriptions. The last checks Windows file-name rules and the helpers that fix names and
 * extensions.
 */
package org.alrania.util.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import org.alrania.util.name.IllegalNameException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void foldersWriteListAndDelete() throws Exception {
		Folder root = new Folder(tmp.getRoot(), "root");
		// createOnDisk returns true when it has made the folder.
		assertTrue(root.createOnDisk());
		root.writeFileInUTF8("a.TXT", "aaa");
		Folder sub = root.subFolder("sub");
		sub.createOnDisk();
		sub.writeFileInUTF8("b.log", "b");
		// The stats include subfolders: a.TXT and sub/b.log make 2.
		assertEquals(2, root.getStats().getNumberOfFiles());
		// Both filters count the same two files; the folder "sub" itself is not counted.
		assertEquals(2, FileUtils.countFilesRecursively(root.asJavaFile(), FileUtils.ACCEPT_ALL));
		assertEquals(2, FileUtils.countFilesRecursively(root.asJavaFile(), FileUtils.ALL_FILES));
		// The extension comes back lower-cased, "TXT" as "txt", while stripExtension keeps the
		// base name.
		assertEquals("txt", FileUtils.getExtension(root.getFile("a.TXT")));
		assertEquals("a", FileUtils.stripExtension(root.getFile("a.TXT")));
		// Only direct children that are not folders are listed: a.TXT, not sub.
		assertEquals(1, root.listNonFolders().length);

		// deleting a folder's files keeps the folders, and a file path is deleted as a file
		FileUtils.cleanFolderStructure(root.asJavaFile(), true);
		assertTrue(sub.exists());
		assertTrue(sub.isEmpty());
		File file = root.getFile("c");
		// A Folder built from root's File writes "c" into that same directory, so "file" now
		// exists.
		new Folder(root.asJavaFile()).writeFileInUTF8("c", "c");
		// A Folder wrapping a path that is a plain file deletes it as a file.
		assertTrue(new Folder(file).delete());
		assertFalse(file.exists());
		assertTrue(root.delete());
		assertFalse(root.exists());
		// Deleting a folder that is already gone still returns true.
		assertTrue(root.delete());
	}

	@Test
	public void filtersComparatorsAndDescriptions() throws Exception {
		File old = tmp.newFile("old.txt");
		File recent = tmp.newFile("recent.txt");
		File folder = tmp.newFolder("z");
		// "old" is dated an hour back, and the filter's lower bound is one minute back with no
		// upper bound, so "old" is rejected and "recent" accepted. Folders are refused until
		// setAcceptFolders(true).
		old.setLastModified(new Date().getTime() - 3600 * 1000L);
		ModifiedDateFilter filter = new ModifiedDateFilter(new Date(new Date().getTime() - 60 * 1000L), null);
		assertFalse(filter.accept(old));
		assertTrue(filter.accept(recent));
		assertFalse(filter.accept(folder));
		filter.setAcceptFolders(true);
		assertTrue(filter.accept(folder));

		List<File> files = new ArrayList<>(Arrays.asList(recent, folder, old));
		files.sort(FileComparators.FOLDERS_FIRST);
		// FOLDERS_FIRST puts the folder "z" ahead of both files, and the files follow by name.
		assertEquals(Arrays.asList(folder, old, recent), files);

		final List<File> processed = new ArrayList<>();
		new MatchingFilesProcessor(processed::add).process(tmp.getRoot());
		// Only the two files are processed, not the folder "z".
		assertEquals(2, processed.size());

		// An empty file shows as "0 Kb", and the chosen elements are joined with "; ".
		assertEquals("Name: old.txt; Size: 0 Kb", new FileDescriber(EnumSet.of(FileDescriber.Element.NAME, FileDescriber.Element.SIZE)).describe(old));
	}

	@Test
	public void fileNameValidation() {
		WindowsFileNameValidator validator = new WindowsFileNameValidator();
		assertTrue(validator.isValid("report.txt"));
		assertFalse(validator.isValid("a:b"));
		// A reserved device name is refused even when it carries an extension.
		assertFalse(validator.isValid("com1.txt"));
		// A name that is only a blank is refused.
		assertFalse(validator.isValid(" "));
		try {
			validator.validate("a?b");
			throw new AssertionError("accepted a?b");
		} catch (IllegalNameException expected) {
			assertTrue(expected.getMessage().startsWith("The filename may not contain"));
		}
		// Each illegal character is replaced by the given one: "a:b?c" becomes "a_b_c".
		assertEquals("a_b_c", FileUtils.getSafeFileName("a:b?c", '_'));
		assertNull(FileUtils.getExtension(new File("noext")));
		// without ignoreCase the extension must match in case too
		assertEquals(new File("img.JPG"), FileUtils.getFileWithCorrectExtension(new File("img.JPG"), new String[] { "JPG" }, false));
		// With no case-exact match, the wanted extension is appended, giving "img.JPG.jpg".
		assertEquals(new File("img.JPG.jpg"), FileUtils.getFileWithCorrectExtension(new File("img.JPG"), new String[] { "jpg" }, false));
		assertArrayEquals(new char[] { '\\', '/', ':', '?', '*', '"', '<', '>', '|' }, WindowsFileNameValidator.illegalChars());
	}
}
