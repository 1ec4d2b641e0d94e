package org.alrania.system.callback;

/**
 * An interface to be implemented by any object that expects the outcome of an asynchronous operation.
 * 
 * Remark. <i>Meaning of the values passed to the callback methods is not standardized. It may depend on context or even the object
 * invoking the callback methods.</i>
 */
public interface CallbackResult {
	
	/** This method will be called when asynchronous operation was successful, with its result.  */
	void succeeded(Object result);
	
	/** This method will be called when asynchronous operation was unsuccessful, with an error message.  */
	void failed(Object errorMessage);
	
	/** This method will be called when asynchronous operation was cancelled.  */
	void cancelled(Object errorMessage);
	
}
