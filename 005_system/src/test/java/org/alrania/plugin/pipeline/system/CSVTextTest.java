/*
 * Checks CSVText.getTextStruct, which follows an operation's transformations in the TranDb rows
 * loaded by TranDbRows. It fills the given list with the field names of the flat text structure
 * found there. Operations whose structure is not a flat list, has no fields or cannot be found
 * raise PipelinePluginException.
 */
package org.alrania.plugin.pipeline.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.alrania.plugin.sdk.pipeline.PipelinePluginException;
import org.junit.BeforeClass;
import org.junit.Test;

public class CSVTextTest {

	/**
	 * The rows are loaded once before the class's tests query the database.
	 */
	@BeforeClass
	public static void rows() throws Exception {
		TranDbRows.load();
	}

	@Test
	public void theLastTransformationsFirstDocumentGivesTheFields() throws Exception {
		List<String> fields = new ArrayList<>();
		fields.add("stale");
		// Operation 100 chains 101 to 102, and the fields come from document 7, the first of 102's
		// targets. The stale entry is cleared, not kept.
		new CSVText().getTextStruct(100, fields);
		assertEquals(List.of("name", "city", "note"), fields);
	}

	@Test
	public void structuresThatAreNoFlatList() throws Exception {
		// Each operation id is paired with a fragment of the message it must raise.
		String[][] cases = { { "200", "not flat" }, { "300", "no field names" }, { "400", "No Text Structure" }, { "500", "No tranformationID" } };
		for (String[] c : cases) {
			try {
				new CSVText().getTextStruct(Long.parseLong(c[0]), new ArrayList<String>());
				throw new AssertionError("operation " + c[0] + " passed");
			} catch (PipelinePluginException expected) {
				assertTrue(expected.getMessage(), expected.getMessage().contains(c[1]));
			}
		}
	}
}
