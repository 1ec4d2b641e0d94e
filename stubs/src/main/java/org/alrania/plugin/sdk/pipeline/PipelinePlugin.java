/*
 * Stand-in for the plugin host's SDK: the pipeline engine that loads plugins is not part of this
 * repository. Only the members that 005_system calls are here.
 */
package org.alrania.plugin.sdk.pipeline;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.alrania.plugin.sdk.DataElement;
import org.alrania.plugin.sdk.DataElementFactory;
import org.alrania.plugin.sdk.DataElements;
import org.alrania.plugin.sdk.DataType;
import org.alrania.plugin.sdk.InputFile;
import org.alrania.plugin.sdk.InputFiles;
import org.alrania.plugin.sdk.Operation;

/**
 * A pipeline plugin. run() does the host's part of one run, with its settings taken from
 * system properties:
 * <ul>
 * <li>alrania.plugin.input: the input file, or several separated by the path separator;</li>
 * <li>alrania.plugin.operation: the operation's database id (default 0);</li>
 * <li>alrania.plugin.dataElements: string data elements as name=value, separated by ';'.</li>
 * </ul>
 * It prints the result and the data elements as they stand afterwards.
 */
public abstract class PipelinePlugin {

	public abstract PluginResult run(PipelinePluginInput input, PipelinePluginOutput output, PipelinePluginContext context)
			throws Exception;

	public final void run() {
		List<InputFile> files = new ArrayList<InputFile>();
		String input = System.getProperty("alrania.plugin.input", "");
		for (String path : input.split(File.pathSeparator)) {
			if (!path.isEmpty()) {
				files.add(new InputFile(new File(path)));
			}
		}
		DataElements dataElements = new DataElements();
		for (String pair : System.getProperty("alrania.plugin.dataElements", "").split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				dataElements.add(DataElementFactory.newDataElement(pair.substring(0, eq), DataType.STRING, pair.substring(eq + 1)));
			}
		}
		Operation operation = new Operation(Long.parseLong(System.getProperty("alrania.plugin.operation", "0")));

		PluginResult result;
		try {
			result = run(new PipelinePluginInput(new InputFiles(files)), new PipelinePluginOutput(),
					new PipelinePluginContext(operation, dataElements));
		} catch (Exception e) {
			e.printStackTrace();
			result = PluginResult.FAILURE;
		}
		System.out.println("Result: " + result);
		for (DataElement element : dataElements) {
			System.out.println(element);
		}
	}
}
