/*
 * Keeps command argument strings in insertion order behind the Arguments interface, delegating
 * every method to one ArrayList, so duplicates are kept.
 */
package org.alrania.util.kongaprotocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alrania.util.net.Arguments;

/**
 * Argument collection to a Konga command.
 */
public class KongaArguments implements Arguments {

	private final List<String> arguments;

	public KongaArguments() {
		arguments = new ArrayList<>();
	}

	@Override
	public Iterator<String> iterator() {
		return this.arguments.iterator();
	}

	@Override
	public String get(int index) {
		return this.arguments.get(index);
	}

	@Override
	public void add(String arg) {
		this.arguments.add(arg);
	}

	@Override
	public int size() {
		return this.arguments.size();
	}

	@Override
	public String[] toArray() {
		// Returns a new array sized to the current count; an empty list gives a zero-length array.
		return this.arguments.toArray(new String[this.arguments.size()]);
	}
}
