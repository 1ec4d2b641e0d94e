package org.alrania.util.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Generic implementation of a listener manager.
 * 
 * @param <T> the type of the target listener
 */
public abstract class AbstractListenerManager<T> implements ListenerManager<T> {
	
	/**
	 * Copy-on-write storage lets a notifier iterate the listeners while listeners are added or
	 * removed, without a ConcurrentModificationException.
	 */
	private final List<T> listeners = new CopyOnWriteArrayList<T>();
	/**
	 * This runs during field initialization, before any subclass constructor body, so subclass
	 * fields are still unset inside createNotifier. It must stay after the listeners field.
	 */
	private final T notifier = createNotifier();

	@Override
	public final void add(T listener) {
		listeners.add(listener);
	}
	
	@Override
	public final T call() {
		return notifier;
	}
	
	@Override
	public final void removeAll() {
		listeners.clear();
	}
	
	@Override
	public final void remove(T listener) {
		listeners.remove(listener);
	}
	
	@Override
	public final boolean isEmpty() {
		return listeners.isEmpty();
	}
	
	/**
	 * Returns the live list, read-only only through the Iterable type. Each iteration sees a
	 * snapshot taken when it starts.
	 */
	public final Iterable<T> getListeners() {
		return listeners;
	}

	/**
	 * Creates the notifier object.
	 * 
	 * @see #call()
	 * @return the notifier object
	 */
	protected abstract T createNotifier();
	
}
