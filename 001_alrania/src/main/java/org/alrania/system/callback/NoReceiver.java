package org.alrania.system.callback;

import java.io.Serializable;

/** A {@link Receiver} that does nothing. */
public final class NoReceiver<T> implements Receiver<T>, Serializable {

	/**
	 * Returns a new instance on each call.
	 */
	public static <E> NoReceiver<E> create() {
		return new NoReceiver<>();
	}

	@Override
	public void handle(T event) {
		// do nothing
	}

}
