package org.alrania.system.thread;

import java.util.concurrent.TimeUnit;

/**
 * A {@link Runnable} that is able to gracefully complete or {@link #stop stop} its execution.
 */
public interface Interruptible extends Runnable {

	/**
	 * Each state is a distinct bit so several can be combined in one int; IDLE is the absence of
	 * all of them.
	 */
	int IDLE        = 0;
	int RUNNING     = 1;
	int STOPPING    = 2;
	int DONE        = 4;
	/**
	 * DONE is also set whenever run ends; the flags below record how it ended.
	 */
	int COMPLETED   = 8; // the task has completed its algorithm
	int INTERRUPTED = 16; // the task has interrupted during its algorithm
	int FAILED      = 32; // the task has failed due to uncaught exception
	
	// Interrupt utils
	
	/**
	 * Sends a request to interrupt the process.
	 * This request is a friendly one: calling of this method does not immediately interrupt the execution.
	 * 
	 * @return {@code true} if the request to stop the process was accepted, {@code false} otherwise
	 * @see #run()
	 */
	boolean stop();
	
	/**
	 * Waits until this process is done (normally or not).
	 * 
	 * @see #run()
	 */
	void waitUntilStopped() throws InterruptedException;
	
	/**
	 * Waits until this process is done (normally or not) or until the time elapses.
	 * 
	 * @see #run()
	 */
	void waitUntilStopped(long time, TimeUnit unit) throws InterruptedException;
	
	int status();
	
}
