/*
 * Pins the text form of the server version to its expected dotted string.
 */
package org.alrania.integration.server.version;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServerVersionTest {

	@Test
	public void versionText() {
		assertEquals("1.3.0.1", ServerVersion.getServerVersion().toString());
	}
}
