package org.alrania.system.callback;

/** A default adapter for {@link CallbackResult} interface. */
public abstract class CallbackResultAdapter implements CallbackResult {

	/**
	 * Subclasses override only the outcomes they care about; the rest are ignored.
	 */
	@Override
	public void succeeded(Object result) {
		// do nothing
	}

	@Override
	public void failed(Object result) {
		// do nothing
	}
	
	@Override
	public void cancelled(Object result) {
		// do nothing
	}
	
}
