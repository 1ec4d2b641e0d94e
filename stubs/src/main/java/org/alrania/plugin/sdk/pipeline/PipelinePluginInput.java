/*
 * Stand-in for the plugin host's SDK: the pipeline engine that loads plugins is not part of this
 * repository. Only the members that 005_system calls are here.
 */
package org.alrania.plugin.sdk.pipeline;

import org.alrania.plugin.sdk.InputFiles;

public final class PipelinePluginInput {
	private final InputFiles inputFiles;

	public PipelinePluginInput(InputFiles inputFiles) {
		this.inputFiles = inputFiles;
	}

	public InputFiles getInputFiles() {
		return inputFiles;
	}
}
