package org.alrania.integration.server.services;

/**
 * Server restarter for Linux. Restarting is currently a no-op on this platform.
 */
final class LinuxServerRestarter extends ServerRestarter{


	/**
	 * Returns normally, so callers see success even though nothing restarts.
	 */
	@Override
	public void restartServer() throws ServerServiceException {
		// No restart commands are run on Linux.
	}
}
