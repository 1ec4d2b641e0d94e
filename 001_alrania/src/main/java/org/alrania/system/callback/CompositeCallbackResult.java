/*
 * Broadcasts each callback to a fixed list of CallbackResult objects, in list order, passing the
 * same argument to each.
 */
package org.alrania.system.callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Calls several {@link CallbackResult} in order to retranslate callback method calls. */
public class CompositeCallbackResult implements CallbackResult {

	private final List<CallbackResult> callbacks;
	
	public CompositeCallbackResult(CallbackResult... callbacks) {
		this(Arrays.asList(callbacks));
	}

	public CompositeCallbackResult(List<CallbackResult> callbacks) {
		// Copying here drops nulls, so the loops need no null check, and later changes to the
		// caller's list are not seen; a null list or array throws NullPointerException.
		this.callbacks = new ArrayList<>(callbacks.size());
		for (CallbackResult cb : callbacks) {
			if (cb != null) {
				this.callbacks.add(cb);
			}
		}
	}
	
	@Override
	public void cancelled(Object result) {
		// An exception from one callback skips those after it.
		for (CallbackResult callback : callbacks) {
			callback.cancelled(result);
		}
	}
	
	@Override
	public void failed(Object result) {
		for (CallbackResult callback : callbacks) {
			callback.failed(result);
		}
	}
	
	@Override
	public void succeeded(Object result) {
		for (CallbackResult callback : callbacks) {
			callback.succeeded(result);
		}
	}
	
}
