/*
 * Runs HtmlFormEncoderPlugin on CSV input files, using the field names of operation 100 from the
 * TranDb rows. The plugin URL-encodes the first non-empty record as name=value pairs and leaves
 * out empty values. In GET mode, which applies when no mode is set, the query goes into the
 * Encoded data element and the file is emptied. In POST mode the query is written into the file
 * instead. The mode comes from a data element and is matched without regard to case.
 */
package org.alrania.plugin.pipeline.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.alrania.plugin.sdk.DataElementFactory;
import org.alrania.plugin.sdk.DataElements;
import org.alrania.plugin.sdk.DataType;
import org.alrania.plugin.sdk.InputFile;
import org.alrania.plugin.sdk.InputFiles;
import org.alrania.plugin.sdk.Operation;
import org.alrania.plugin.sdk.pipeline.PipelinePluginContext;
import org.alrania.plugin.sdk.pipeline.PipelinePluginException;
import org.alrania.plugin.sdk.pipeline.PipelinePluginInput;
import org.alrania.plugin.sdk.pipeline.PipelinePluginOutput;
import org.alrania.plugin.sdk.pipeline.PluginResult;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HtmlFormEncoderPluginTest {

	private static final String ENCODED = "Alrania.HtmlFormEncoder.Encoded";
	private static final String MODE = "Alrania.HtmlFormEncoder.Mode";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The data elements shared with the plugin; a test may replace the object to start with no
	 * elements.
	 */
	private DataElements elements;

	@Before
	public void rows() throws Exception {
		TranDbRows.load();
		elements = new DataElements();
	}

	/**
	 * Each content string becomes its own temp file, so the number of arguments sets the number of
	 * input files.
	 */
	private PluginResult run(String... contents) throws Exception {
		List<InputFile> files = new ArrayList<>();
		for (String content : contents) {
			File file = tmp.newFile();
			Files.write(file.toPath(), content.getBytes("UTF-8"));
			files.add(new InputFile(file));
		}
		// Operation 100 supplies the field names name, city and note.
		return new HtmlFormEncoderPlugin().run(new PipelinePluginInput(new InputFiles(files)), new PipelinePluginOutput(),
				new PipelinePluginContext(new Operation(100), elements));
	}

	/**
	 * Reads the first file listed in the temp folder, so it is called only while a test has
	 * created a single file.
	 */
	private String firstFile() throws Exception {
		return new String(Files.readAllBytes(tmp.getRoot().listFiles()[0].toPath()), "UTF-8");
	}

	@Test
	public void getPutsTheQueryInADataElementAndEmptiesTheFile() throws Exception {
		assertEquals(PluginResult.SUCCESS, run("\nJane Doe,New York & Co,\nnext,row,x\n"));
		// The blank first line is skipped and only the first record is used. The empty third value
		// is left out, spaces become + and the ampersand becomes %26.
		assertEquals("name=Jane+Doe&city=New+York+%26+Co", elements.get(ENCODED, DataType.STRING).getValue());
		// In GET mode the input file is emptied.
		assertEquals("", firstFile());
	}

	@Test
	public void postWritesTheQueryToTheFileInAnyCase() throws Exception {
		elements.add(DataElementFactory.newDataElement(MODE, DataType.STRING, "pOsT"));
		// pOsT counts as POST. The empty first value is dropped, and the quoted x,y stays one
		// value with its comma encoded.
		assertEquals(PluginResult.SUCCESS, run(",a=b,\"x,y\"\n"));
		assertEquals("city=a%3Db&note=x%2Cy", firstFile());
		// POST sets no Encoded element.
		assertFalse(elements.contains(ENCODED, DataType.STRING));

		// Once get has been added as the mode, the next run writes into the data element again,
		// with the single value a as name=a.
		elements.add(DataElementFactory.newDataElement(MODE, DataType.STRING, "get"));
		assertEquals(PluginResult.SUCCESS, run("a"));
		assertEquals("name=a", elements.get(ENCODED, DataType.STRING).getValue());
	}

	@Test
	public void badModesFilesAndContents() throws Exception {
		// An unknown mode raises an exception that quotes the mode in single quotes.
		elements.add(DataElementFactory.newDataElement(MODE, DataType.STRING, "PUT"));
		try {
			run("a,b");
			throw new AssertionError("took the mode PUT");
		} catch (PipelinePluginException expected) {
			assertTrue(expected.getMessage().contains("'PUT'"));
		}
		// Fresh elements drop the PUT mode before the failure cases.
		elements = new DataElements();
		// No file, two files and one empty file each give FAILURE, and none of them sets Encoded.
		assertEquals(PluginResult.FAILURE, run());
		assertEquals(PluginResult.FAILURE, run("a", "b"));
		assertEquals(PluginResult.FAILURE, run(""));
		assertFalse(elements.contains(ENCODED, DataType.STRING));
	}

	@Test
	public void mainRunsThePluginThroughTheHost() throws Exception {
		File file = tmp.newFile("form.csv");
		Files.write(file.toPath(), "Ann,Oslo\n".getBytes("UTF-8"));
		// main takes its input file, operation and data elements from these system properties. The
		// data elements are written as name=value pairs split by semicolons.
		System.setProperty("alrania.plugin.input", file.getPath());
		System.setProperty("alrania.plugin.operation", "100");
		System.setProperty("alrania.plugin.dataElements", MODE + "=POST;Other=1");
		try {
			HtmlFormEncoderPlugin.main(new String[0]);
		} finally {
			System.clearProperty("alrania.plugin.input");
			System.clearProperty("alrania.plugin.operation");
			System.clearProperty("alrania.plugin.dataElements");
		}
		// MODE=POST among the properties makes main write the query back into the input file.
		assertEquals("name=Ann&city=Oslo", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}
}
