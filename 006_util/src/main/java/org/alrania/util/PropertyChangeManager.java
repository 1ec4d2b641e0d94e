package org.alrania.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * A property change manager.
 */
public final class PropertyChangeManager implements Serializable
{
	//------------------------------------------------------------------
	//------------------------ PUBLIC INTERFACE ------------------------
	//------------------------------------------------------------------

	/**
	 * Creates a new property change manager.
	 */
	public PropertyChangeManager(Object src)
	{
		// A null source is rejected here with IllegalArgumentException, because it becomes the
		// source of every event fired.
		if (src == null) {
			throw new IllegalArgumentException("src cannot be null");
		}
		m_source = src;
		m_propChangeSupport = new PropertyChangeSupport(m_source);
	}


	/**
	 * Adds a property change listener.
	 */
	public void addPropertyChangeListener(
		    PropertyChangeListener listener)
	{
		m_propChangeSupport.addPropertyChangeListener(listener);
	}


	/**
	 * Adds a property change listener.
	 */
	public void addPropertyChangeListener(
			String property,
		    PropertyChangeListener listener)
	{
		m_propChangeSupport.addPropertyChangeListener(property, listener);
	}


	/**
	 * Removes all property change listeners.
	 */
	public void removeAllPropertyChangeListeners()
	{
		// Works on a copy of the listener array, so removing inside the loop does not disturb it.
		// Named listeners come back wrapped in PropertyChangeListenerProxy, which the remove call
		// unwraps, so they are removed as well.
		PropertyChangeListener[] pcls =
			m_propChangeSupport.getPropertyChangeListeners();
		for (int i = 0; i < pcls.length; i++)
			m_propChangeSupport.removePropertyChangeListener(pcls[i]);
	}


	/**
	 * Removes a property change listener.
	 */
	public void removePropertyChangeListener(
		    PropertyChangeListener listener)
	{
		m_propChangeSupport.removePropertyChangeListener(listener);
	}


	/**
	 * Removes a property change listener.
	 */
	public void removePropertyChangeListener(
			String property,
		    PropertyChangeListener listener)
	{
		m_propChangeSupport.removePropertyChangeListener(property, listener);
	}


	/**
	 * Blocks event notifications. Call unblock() to resume
	 * notifications.
	 */
	public void block()
	{
		// Blocking is not counted: several block() calls are undone by a single unblock(). Events
		// fired while blocked are dropped, not queued for later.
		m_blockEvents = true;
	}


	/**
	 * Unblocks event notifications.
	 */
	public void unblock()
	{
		m_blockEvents = false;
	}


	/**
	 * Determines if the specified property has listeners.
	 */
	public boolean hasListeners(String property)
	{
		return m_propChangeSupport.hasListeners(property);
	}


	/**
	 * Gets the registered property change listeners.
	 */
	public PropertyChangeListener[] getListeners()
	{
		return m_propChangeSupport.getPropertyChangeListeners();
	}


	/**
	 * Fires a property change event.
	 */
	public void firePropertyChange(String property,
			Object oldValue,
			Object newValue)
	{
		if (m_blockEvents) return;

		// Skips building the event when nobody listens to this property or to all properties.
		// PropertyChangeSupport also drops the event when the old and new values are equal and
		// non-null.
		if (m_propChangeSupport.hasListeners(property)) {
			m_propChangeSupport.firePropertyChange(property, oldValue, newValue);
		}
	}


	/**
	 * Fires a property change event.
	 */
	public void firePropertyChange(String property,
			int oldValue,
			int newValue)
	{
		firePropertyChange(property, Integer.valueOf(oldValue), Integer.valueOf(newValue));
	}


	/**
	 * Fires a property change event.
	 */
	public void firePropertyChange(String property,
			long oldValue,
			long newValue)
	{
		firePropertyChange(property, Long.valueOf(oldValue), Long.valueOf(newValue));
	}


	/**
	 * Fires a property change event.
	 */
	public void firePropertyChange(String property,
			boolean oldValue,
			boolean newValue)
	{
		firePropertyChange(property, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
	}


	/**
	 * Fires a property change event.
	 */
	public void firePropertyChange(String property,
			double oldValue,
			double newValue)
	{
		// Double.equals treats NaN as equal to NaN, so a change from NaN to NaN fires nothing,
		// while a change from 0.0 to -0.0 does fire.
		firePropertyChange(property, new Double(oldValue), new Double(newValue));
	}


	/**
	 * Fires a property change event.
	 */
	public void firePropertyChange(String property,
			float oldValue,
			float newValue)
	{
		// Float boxes compare like Double: NaN to NaN fires nothing, and 0.0f to -0.0f fires.
		firePropertyChange(property, new Float(oldValue), new Float(newValue));
	}


	/**
	 * Fires a property change event.
	 */
	public void firePropertyChange(String property,
			char oldValue,
			char newValue)
	{
		firePropertyChange(property, Character.valueOf(oldValue), Character.valueOf(newValue));
	}


	//------------------------------------------------------------------
	//-------------------------- DATA MEMBERS --------------------------
	//------------------------------------------------------------------

	private final Object					m_source;

	// property change supports
	private final PropertyChangeSupport	m_propChangeSupport;

	// should the event firing be blocked
	private boolean m_blockEvents;
}
