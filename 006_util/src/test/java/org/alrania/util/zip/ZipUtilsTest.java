/*
 * Tests for the zip helpers: zipping a folder tree and unzipping it, and extracting a bare
 * directory entry. They also cover deflate plus Base64 round trips for strings and files, a check
 * of whether a file looks compressed, and an entry writer that normalises backslashes.
 */
package org.alrania.util.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {

	/**
	 * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void zipsAndUnzipsNestedFolders() throws Exception {
		File source = tmp.newFolder("src");
		new File(source, "d/e").mkdirs();
		Files.write(new File(source, "top.txt").toPath(), "top".getBytes("UTF-8"));
		Files.write(new File(source, "d/e/deep.txt").toPath(), "deep".getBytes("UTF-8"));
		// The "out" folder doesn't exist yet; the test expects zip() to create it.
		File zip = new File(tmp.getRoot(), "out/archive.zip");
		ZipUtils.zip(source, zip);

		// The ".txt" filter leaves out the directory entries, so only the two files count.
		List<ZipEntry> entries = ZipUtils.getZipEntries(zip.getPath(), ".txt");
		assertEquals(2, entries.size());

		File target = tmp.newFolder("target");
		// Unzipped paths start with "src", so the archive keeps the source folder's own name as
		// its top level.
		ZipUtils.unZip(zip, target);
		assertEquals("deep", new String(Files.readAllBytes(new File(target, "src/d/e/deep.txt").toPath()), "UTF-8"));
		assertEquals("top", new String(Files.readAllBytes(new File(target, "src/top.txt").toPath()), "UTF-8"));
	}

	@Test
	public void aDirectoryEntryWithoutItsParentsEntry() throws Exception {
		File zip = tmp.newFile("dirs.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The trailing slash marks a directory entry, and no entry for "a/" is written, so
			// unZip must create the missing parent.
			out.putNextEntry(new ZipEntry("a/b/"));
			out.closeEntry();
		}
		File target = tmp.newFolder("t");
		ZipUtils.unZip(zip, target);
		assertTrue(new File(target, "a/b").isDirectory());
	}

	@Test
	public void deflatesAndEncodesStringsAndFiles() throws Exception {
		// The long run of one letter compresses well, and the umlauts check that the charset
		// survives the round trip.
		String text = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaäöü";
		String encoded = ZipUtils.deflateAndBase64EncodeString(text, "UTF-8");
		assertEquals(text, ZipUtils.base64DecodeAndInflateString(encoded, "UTF-8"));
		File file = tmp.newFile("plain.txt");
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		File restored = tmp.newFile("restored.txt");
		ZipUtils.base64DecodeAndInflateToFile(ZipUtils.deflateAndBase64EncodeFileContents(file), restored);
		assertEquals(text, new String(Files.readAllBytes(restored.toPath()), "UTF-8"));
		// Plain text isn't taken for compressed data, while the deflated output on the next line
		// is.
		assertFalse(ZipUtils.isLikelyZipped(file));
		assertTrue(ZipUtils.isLikelyZipped(ZipUtils.deflateFileContents(file)));
	}

	@Test
	public void zipFileWriterAddsBytesUnderForwardSlashNames() throws Exception {
		File zip = new File(tmp.getRoot(), "w.zip");
		ZipFileWriter writer = new ZipFileWriter(zip.getPath());
		// The name uses a backslash, which the writer stores with a forward slash.
		writer.add("data".getBytes("UTF-8"), "x\\y.bin");
		writer.closeZipFile();
		// A null filter returns every entry.
		assertEquals("x/y.bin", ZipUtils.getZipEntries(zip.getPath(), null).get(0).getName());
	}
}
