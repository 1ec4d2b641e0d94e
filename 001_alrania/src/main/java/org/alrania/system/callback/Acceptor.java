/*
 * Callback that answers true or false for one argument.
 */
package org.alrania.system.callback;

public interface Acceptor<T> {
	
	boolean accept(T arg);
	
}
