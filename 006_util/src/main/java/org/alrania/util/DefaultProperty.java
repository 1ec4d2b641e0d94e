/*
 * Holds one named value and reports each setValue to the PropertyChangeSupport given at
 * construction, passing the old and new value under the property's name.
 */
package org.alrania.util;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * A property holding one value; setting a different value fires a PropertyChangeEvent under the
 * property's name.
 */
public class DefaultProperty<T> implements Property, Serializable
{
	public DefaultProperty(String name, PropertyChangeSupport changeSupport)
	{
		// Starts with a null value.
		this(name, null, changeSupport);
	}

	public DefaultProperty(String name, T initialValue, PropertyChangeSupport changeSupport)
	{
		this.name = name;
		this.value = initialValue;
		this.changeSupport = changeSupport;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public T getValue()
	{
		return value;
	}

	public void setValue(T newValue)
	{
		T oldValue = value;
		value = newValue;
		// PropertyChangeSupport skips the event when the old and new values are equal and not
		// null, so setting the same value again notifies no one.
		changeSupport.firePropertyChange(name, oldValue, newValue);
	}

	private final String name;
	private final PropertyChangeSupport changeSupport;
	private T value;
}
