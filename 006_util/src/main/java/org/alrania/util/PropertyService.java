package org.alrania.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Map;

/**
 * Owns one PropertyChangeSupport shared by every property it creates, plus a name-to-property map
 * for lookup.
 */
public class PropertyService implements Serializable
{
	public PropertyService(Object client)
	{
		// A null client fails here with NullPointerException.
		Preconditions.checkNotNull(client, "client");
		changeSupport = new PropertyChangeSupport(client);
		properties = Maps.newHashMap();
	}
	
	/**
	 * Makes and stores a new property managed by this service
	 * under the specified name.
	 * 
	 * @return the new property
	 */
	public <T> DefaultProperty<T> newProperty(String propertyName)
	{
		DefaultProperty<T> prop = new DefaultProperty<T>(propertyName, changeSupport);
		// Replaces any property already stored under this name. The replaced one still holds the
		// shared change support.
		properties.put(propertyName, prop);
		return prop;
	}

	/**
	 * Makes and stores a new property managed by this service
	 * under the specified name.
	 * 
	 * @param initialValue initial value for property
	 * @return the new property
	 */
	public <T> DefaultProperty<T> newProperty(String propertyName, T initialValue)
	{
		DefaultProperty<T> prop = new DefaultProperty<T>(propertyName, initialValue, changeSupport);
		properties.put(propertyName, prop);
		return prop;
	}
	
	/**
	 * Makes and stores a new list property managed by this service
	 * under the specified name.
	 * 
	 * @return the new list property
	 */
	public <T> ListProperty<T> newListProperty(String propertyName)
	{
		ListProperty<T> prop = new ListProperty<T>(propertyName, changeSupport);
		properties.put(propertyName, prop);
		return prop;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public void addPropertyChangeListener(
			String propertyName, PropertyChangeListener listener)
	{
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}
	
	public void removePropertyChangeListener(
			String propertyName, PropertyChangeListener listener)
	{
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public void sendChange(String propertyName, Object oldVal, Object newVal)
	{
		// There is no listener check or blocking here. Equal non-null values are still suppressed
		// by PropertyChangeSupport.
		changeSupport.firePropertyChange(propertyName, oldVal, newVal);
	}
	
	public Property getProperty(String propName)
	{
		Property propertyObject = properties.get(propName);
		// An unknown name fails fast instead of returning null.
		if (propertyObject == null) {
			throw new IllegalArgumentException("No such property: " + propName);
		}
		return propertyObject;
	}

	private final PropertyChangeSupport changeSupport;
	private final Map<String, Property> properties;
}
