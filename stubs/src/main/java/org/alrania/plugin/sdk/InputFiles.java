/*
 * Stand-in for the plugin host's SDK: the pipeline engine that loads plugins is not part of this
 * repository. Only the members that 005_system calls are here.
 */
package org.alrania.plugin.sdk;

import java.util.List;

public final class InputFiles {
	private final List<InputFile> files;

	public InputFiles(List<InputFile> files) {
		this.files = files;
	}

	public int size() {
		return files.size();
	}

	public List<InputFile> getFiles() {
		return files;
	}
}
