package org.alrania.util;

/**
 * A named value managed by a {@link PropertyService}.
 */
public interface Property {

	String getName();

	/**
	 * DefaultProperty returns its held value, ListProperty a copy of its list.
	 */
	Object getValue();
}
