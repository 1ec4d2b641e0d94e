package org.alrania.system.callback;

/**
 * A receiver of values.
 * 
 * @see NoReceiver  A receiver that doesn't do anything.
 */
public interface Receiver<T> {
	
	/**
	 * Called with each value delivered to this receiver.
	 */
	void handle(T value);
	
}
