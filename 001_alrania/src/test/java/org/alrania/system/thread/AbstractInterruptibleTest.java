/*
 * Drives AbstractInterruptible through a Task that either throws a given failure or spins until
 * stop is requested. The tests check the status flags and the kept exception after a normal stop,
 * a stop before the task runs, and a failing run.
 */
package org.alrania.system.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AbstractInterruptibleTest {

	/** Runs until stopped, or throws what it was given. */
	private static class Task extends AbstractInterruptible {
		/**
		 * Released once runImpl is inside its loop, so the test stops a task that is truly
		 * running.
		 */
		final CountDownLatch started = new CountDownLatch(1);
		final RuntimeException failure;
		boolean ran;

		Task(RuntimeException failure) {
			this.failure = failure;
		}

		@Override
		protected void runImpl() {
			ran = true;
			if (failure != null) {
				// Thrown before the latch counts down, so a failing task never reports that it
				// started.
				throw failure;
			}
			started.countDown();
			while (!isStopping()) {
				Thread.onSpinWait();
			}
			// The task marks itself interrupted, which the status later shows as INTERRUPTED
			// together with DONE.
			setInterrupted();
		}

		@Override
		protected boolean canBeStopped() {
			return true;
		}
	}

	@Test
	public void stopEndsARunningTaskAndReleasesWaiters() throws Exception {
		Task task = new Task(null);
		Thread thread = new Thread(task);
		thread.start();
		assertTrue(task.started.await(10, TimeUnit.SECONDS));
		assertEquals(Interruptible.RUNNING, task.status());
		assertTrue(task.stop());
		task.waitUntilStopped();
		// Status is a bit set; a stopped task shows both the INTERRUPTED and DONE bits.
		assertEquals(Interruptible.INTERRUPTED | Interruptible.DONE, task.status());
		assertNull(task.getUncaughtException());
	}

	@Test
	public void stopBeforeRunSkipsTheWork() {
		Task task = new Task(null);
		try {
			// Reading the uncaught exception before any run raises IllegalStateException.
			task.getUncaughtException();
			throw new AssertionError("read before the run");
		} catch (IllegalStateException expected) {
		}
		assertTrue(task.stop());
		// Stopped in advance, run skips runImpl, so ran stays false and the status is only DONE.
		task.run();
		assertFalse(task.ran);
		assertEquals(Interruptible.DONE, task.status());
	}

	@Test
	public void failureIsKept() throws Exception {
		IllegalStateException failure = new IllegalStateException("boom");
		Task task = new Task(failure);
		// Runs on the test thread; the failure is kept by the task rather than thrown out of run.
		task.run();
		task.waitUntilStopped(1, TimeUnit.SECONDS);
		assertEquals(Interruptible.FAILED | Interruptible.DONE, task.status());
		assertSame(failure, task.getUncaughtException());
		// a stop after the end leaves the status as it is
		assertTrue(task.stop());
		assertEquals(Interruptible.FAILED | Interruptible.DONE, task.status());
	}

	@Test
	public void mainSelfCheckPassesUnderAssertions() {
		AbstractInterruptible.main(new String[0]);
	}
}
