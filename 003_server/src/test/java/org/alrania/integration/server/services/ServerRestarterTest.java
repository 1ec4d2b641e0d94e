/*
 * Checks that ServerRestarter.getRestarter picks the Linux restarter on the host running the
 * tests, and that its restart returns without error. It also checks that ProcessRunner turns a
 * non-zero exit code into an exception whose message names the command and the code.
 */
package org.alrania.integration.server.services;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServerRestarterTest {

	@Test
	public void onLinuxThereIsNothingToRun() throws Exception {
		ServerRestarter restarter = ServerRestarter.getRestarter();
		assertSame(LinuxServerRestarter.class, restarter.getClass());
		restarter.restartServer();
	}

	@Test
	public void theWindowsCommandsRunThroughProcessRunner() throws Exception {
		new ProcessRunner(new String[] { "true" }).run();
		try {
			new ProcessRunner(new String[] { "sh", "-c", "exit 3" }).run();
			throw new AssertionError("a failing command passed");
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("The process sh -c exit 3 returned a non-zero exit value: 3."));
		}
		try {
			// The Windows restarter cannot succeed on this host, and its failure reaches the
			// caller as a ServerServiceException with a fixed prefix.
			new WindowsServerRestarter().restartServer();
			throw new AssertionError("net ran here");
		} catch (ServerServiceException expected) {
			assertTrue(expected.getMessage().startsWith("Failed to restart the Alrania server: "));
		}
	}
}
