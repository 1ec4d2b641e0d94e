/*
 * Stand-in for the plugin host's SDK: the pipeline engine that loads plugins is not part of this
 * repository. Only the members that 005_system calls are here.
 */
package org.alrania.plugin.sdk;

/**
 * A named, typed value that the host hands to a plugin or takes back from it.
 */
public final class DataElement {
	private final String name;
	private final DataType type;
	private final Object value;

	DataElement(String name, DataType type, Object value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public DataType getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
