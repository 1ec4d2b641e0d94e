package org.alrania.util.event;

/**
 * A registry of listeners of type T. The object returned by call() is the single entry point that
 * reaches them all.
 */
public interface ListenerManager<T> {

	/**
	 * Adds a new listener.
	 * 
	 * @param listener The listener
	 */
	public void add(T listener);
	
	/**
	 * Calls the target listener.
	 * 
	 * @return The notifier proxy
	 */
	public T call();

	/**
	 * Removes all the associated listeners.
	 */
	public void removeAll();
	
	/**
	 * Removes a listener.
	 * 
	 * @param listener The listener
	 */
	public void remove(T listener);
	
	/**
	 * Indicates if there are any listeners.
	 * @return true if there are no listeners
	 */
	public boolean isEmpty();

}
