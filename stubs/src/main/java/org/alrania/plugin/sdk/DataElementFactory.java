/*
 * Stand-in for the plugin host's SDK: the pipeline engine that loads plugins is not part of this
 * repository. Only the members that 005_system calls are here.
 */
package org.alrania.plugin.sdk;

public final class DataElementFactory {

	public static DataElement newDataElement(String name, DataType type, Object value) {
		return new DataElement(name, type, value);
	}

	private DataElementFactory() {
	}
}
