/*
 * Stand-in for the plugin host's SDK: the pipeline engine that loads plugins is not part of this
 * repository. Only the members that 005_system calls are here.
 */
package org.alrania.plugin.sdk;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data elements of a run, by name; adding an element replaces one of the same name.
 */
public final class DataElements implements Iterable<DataElement> {
	private final Map<String, DataElement> elements = new LinkedHashMap<String, DataElement>();

	public boolean contains(String name, DataType type) {
		return get(name, type) != null;
	}

	/**
	 * @return the element of that name and type, or null when there is none
	 */
	public DataElement get(String name, DataType type) {
		DataElement element = elements.get(name);
		return element != null && element.getType() == type ? element : null;
	}

	public void add(DataElement element) {
		elements.put(element.getName(), element);
	}

	@Override
	public Iterator<DataElement> iterator() {
		return elements.values().iterator();
	}
}
