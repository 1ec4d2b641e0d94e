package org.alrania.system;

/** Class that has {@link #dispose dispose} method. */
public interface Disposable {
	
	/** Releases the resources held by this object. */
	void dispose();
	
}
