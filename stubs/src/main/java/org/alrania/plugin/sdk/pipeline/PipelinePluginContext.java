/*
 * Stand-in for the plugin host's SDK: the pipeline engine that loads plugins is not part of this
 * repository. Only the members that 005_system calls are here.
 */
package org.alrania.plugin.sdk.pipeline;

import org.alrania.plugin.sdk.DataElements;
import org.alrania.plugin.sdk.Operation;

public final class PipelinePluginContext {
	private final Operation operation;
	private final DataElements dataElements;

	public PipelinePluginContext(Operation operation, DataElements dataElements) {
		this.operation = operation;
		this.dataElements = dataElements;
	}

	public Operation getOperation() {
		return operation;
	}

	public DataElements getDataElements() {
		return dataElements;
	}
}
