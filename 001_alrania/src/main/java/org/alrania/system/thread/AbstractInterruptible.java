package org.alrania.system.thread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base implementation of {@link Interruptible} that keeps track of its status flags.
 */
public abstract class AbstractInterruptible implements Interruptible {
	
	// Status
	
	private final CountDownLatch latch = new CountDownLatch(1);
	/** Set once a {@link #stop} request has been granted. */
	private boolean stopHasBeenGranted;
	/**
	 * Bit set of the Interruptible flags; all reads and writes go through synchronized methods.
	 */
	private int status;
	/**
	 * Written by the running thread without holding the lock.
	 */
	private Throwable uncaughtException;
	
	// Constructors and completion
	
	public AbstractInterruptible() {
		// IDLE is 0, so this clears every flag.
		setStatus(IDLE);
	}
	
	/** Performs the actual work. */
	protected abstract void runImpl();
	
	// Flags
	
	@Override
	public final synchronized int status() {
		return status;
	}
	
	// Interrupt utils
	
	/**
	 * Sends a request to interrupt the process.
	 * This request is a friendly one: calling of this method does not immediately interrupt the execution,
	 * it only marks the process as STOPPING if {@link #canBeStopped} allows it.
	 * 
	 * @return {@code true} if the process was successfully marked to stop, {@code false} if it cannot be stopped
	 */
	@Override
	public final synchronized boolean stop() {
		// Repeated stop calls after a granted one return true without asking canBeStopped again.
		if (stopHasBeenGranted) {
			return true; // already granted
		}
		
		if (canBeStopped()) {
			stopHasBeenGranted = true;
			// Marking a finished task STOPPING would leave a flag that nothing clears, because
			// run's finally block has already executed.
			if (!isInState(DONE)) {  // if the task is already done, preserve this status
				appendStatus(STOPPING);
			}
			return true;
		}
		
		return false;
	}
	
	/** @return {@code true} if this process is allowed to stop. */
	protected abstract boolean canBeStopped();
	
	/**
	 * @return {@code true} if the instance has been marked STOPPING using {@link #stop} method.
	 */
	protected final synchronized boolean isStopping() {
		return isInState(STOPPING);
	}
	
	/**
	 * Waits until this process is done (normally or not).
	 * 
	 * @see #runImpl()
	 */
	@Override
	public final void waitUntilStopped() throws InterruptedException {
		// The latch counts down once in run's finally block, so waiters are released however
		// runImpl ends; if run is never called, this blocks forever.
		latch.await();
	}
	
	/**
	 * Waits until this process is done (normally or not) or until the time elapses.
	 * 
	 * @see #runImpl()
	 */
	@Override
	public final void waitUntilStopped(long time, TimeUnit unit) throws InterruptedException {
		// The boolean result of await is ignored, so the caller cannot tell a timeout from
		// completion without checking status.
		latch.await(time, unit);
	}
	
	@Override
	public final void run() {
		try {
			
			// this need to be explicitly synced with set and get states, as an asynchronous command may follow
			// immediately after run
			synchronized (this) {
				// Checking and setting RUNNING under one lock keeps a concurrent stop from
				// slipping in between them.
				if (isStopping()) {
					// the interruptible was interrupted before it was even started!
					return;
				}
				setStatus(RUNNING);
			}
			
			runImpl();
			
		} catch (Throwable e) {
			// Catches Error too, so DONE is set and waiters are released even after a fatal
			// throwable.
			uncaughtException = e;
			appendStatus(FAILED);
			
		} finally {
			synchronized (this) {
				// Clearing RUNNING and STOPPING and setting DONE under one lock keeps status
				// observers from seeing a half-updated state.
				revokeState(RUNNING);
				revokeState(STOPPING);
				appendStatus(DONE);
				
				latch.countDown(); // releases the threads waiting in waitUntilStopped
			}
		}
	}
	
	/**
	 * Gets the {@link Throwable} thrown by this process.
	 * 
	 * @throws IllegalStateException on premature invocation
	 * @return the uncaught exception
	 * @see #runImpl()
	 */
	public Throwable getUncaughtException() {
		// DONE is set however the run ended, so a failed run's exception can be read.
		if (!isInState(DONE)) {
			throw new IllegalStateException("This method cannot be called until this runnable has completed.");
		}
		
		return uncaughtException;
	}
	
	/** Assigns state COMPLETED to the process. */
	protected final synchronized void setCompleted() {
		// Called by runImpl; STOPPING is cleared so the task no longer appears to be stopping.
		appendStatus(COMPLETED);
		revokeState(STOPPING);
	}
	
	/**
	 * Assigns state INTERRUPTED to the process.
	 */
	protected final synchronized void setInterrupted() {
		appendStatus(INTERRUPTED);
		revokeState(STOPPING);
	}
	
	private synchronized void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Flags combine: for example RUNNING|STOPPING gives 3.
	 */
	private synchronized void appendStatus(int add) {
		status |= add;
	}
	
	private synchronized void revokeState(int revoke) {
		status &= ~revoke;
	}
	
	/**
	 * True if any of the queried bits is set, so a query combining several flags matches when just
	 * one of them is set.
	 */
	private synchronized boolean isInState(int query) {
		return (status & query) != 0;
	}
	
	// Debugging
	
	public static void main(String[] args) {
		// These assert statements run only when assertions are enabled.
		int a = IDLE;
		a ^= IDLE;
		a |= RUNNING;
		assert(a == RUNNING);
		int b = a | STOPPING | INTERRUPTED;
		b ^= RUNNING;
		b ^= IDLE;
		assert(b == (STOPPING | INTERRUPTED));
		b ^= STOPPING;
		b |= DONE;
		assert(b == (DONE | INTERRUPTED));
	}
	
}
