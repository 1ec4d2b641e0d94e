/*
 * Disposes many Disposable objects with one call: constructors and add calls append to one list,
 * and dispose walks it in the order added.
 */
package org.alrania.system;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Helps working with multiple disposable objects. */
public final class DisposableCollection implements Disposable {

	private final List<Disposable> elements = new ArrayList<>();
	
	public DisposableCollection() {}
	
	public DisposableCollection(Disposable... elements) {
		this();
		add(elements);
	}
	
	public DisposableCollection(Iterable<? extends Disposable> elements) {
		this();
		add(elements);
	}
	
	public void add(Disposable... toAdd) {
		Collections.addAll(elements, toAdd);
	}
	
	public void add(Iterable<? extends Disposable> toAdd) {
		for (Disposable element : toAdd)
			elements.add(element);
	}
	
	@Override
	public void dispose() {
		// Elements stay listed after disposal, so a second call disposes them again; one element
		// throwing stops the rest.
		for (Disposable element : elements)
			element.dispose();
	}
	
}
