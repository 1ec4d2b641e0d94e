/*
 * Keeps its elements in an ArrayList and overrides set, add(int, T) and remove(int). AbstractList
 * routes add(T), clear, iterator removal and the like through these three, so every change is
 * reported with copies of the list before and after it. A clear of three elements, for example,
 * fires three events, one per removal.
 */
package org.alrania.util;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A property that is a list; each change to it fires a PropertyChangeEvent under the property's
 * name, with copies of the list before and after the change.
 */
public class ListProperty<T> extends AbstractList<T> implements Property, Serializable
{
	public ListProperty(String name, PropertyChangeSupport changeSupport)
	{
		this.name = name;
		this.changeSupport = changeSupport;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public List<T> getValue()
	{
		// Returns a new copy on every call, so callers cannot change the list through it, and the
		// two values in an event are separate snapshots.
		return new ArrayList<T>(elements);
	}

	@Override
	public T get(int index)
	{
		return elements.get(index);
	}

	@Override
	public int size()
	{
		return elements.size();
	}

	@Override
	public T set(int index, T element)
	{
		// The copy is taken before the change. Taken afterwards, old and new would be equal and
		// PropertyChangeSupport would drop the event.
		List<T> oldValue = getValue();
		T replaced = elements.set(index, element);
		changeSupport.firePropertyChange(name, oldValue, getValue());
		return replaced;
	}

	@Override
	public void add(int index, T element)
	{
		List<T> oldValue = getValue();
		// An index out of range throws here, before any event is fired.
		elements.add(index, element);
		changeSupport.firePropertyChange(name, oldValue, getValue());
	}

	@Override
	public T remove(int index)
	{
		List<T> oldValue = getValue();
		// As with add, a bad index throws before any event is fired.
		T removed = elements.remove(index);
		changeSupport.firePropertyChange(name, oldValue, getValue());
		return removed;
	}

	private final String name;
	private final PropertyChangeSupport changeSupport;
	/**
	 * The live list. Only the three overrides change it, which keeps every change reported.
	 */
	private final List<T> elements = new ArrayList<T>();
}
