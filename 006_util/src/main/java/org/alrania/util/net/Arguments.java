package org.alrania.util.net;

/**
 * The arguments of a {@link Command}, in order.
 */
public interface Arguments extends Iterable<String> {

	/**
	 * Indexes follow the order in which the arguments were added.
	 */
	String get(int index);

	void add(String arg);

	int size();

	String[] toArray();
}
