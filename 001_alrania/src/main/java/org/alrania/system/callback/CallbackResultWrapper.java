/*
 * Forwards each callback to the wrapped CallbackResult with the same argument; a null wrappee
 * turns every call into a no-op, so callers need not check for one.
 */
package org.alrania.system.callback;

/** Wraps other {@link CallbackResult} in order to retranslate callback method calls. */
public final class CallbackResultWrapper implements CallbackResult {

	private final CallbackResult wrappee;
	
	public CallbackResultWrapper(CallbackResult wrappee) {
		this.wrappee = wrappee;
	}
	
	@Override
	public void cancelled(Object result) {
		if (wrappee != null) {
			wrappee.cancelled(result);
		}
	}
	
	@Override
	public void failed(Object result) {
		if (wrappee != null) {
			wrappee.failed(result);
		}
	}
	
	@Override
	public void succeeded(Object result) {
		if (wrappee != null) {
			wrappee.succeeded(result);
		}
	}
	
}
