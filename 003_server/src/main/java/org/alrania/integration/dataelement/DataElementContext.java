package org.alrania.integration.dataelement;

/**
 * Data elements that can be looked up by name.
 */
public interface DataElementContext {

	/**
	 * @return the value of the element with the given name, or null when there is none
	 */
	String getValue(String name);
}
