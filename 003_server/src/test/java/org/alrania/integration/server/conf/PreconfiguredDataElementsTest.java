/*
 * Checks that the shared data-element context takes its names and values from the
 * PredefinedServerGlobalDataElement section of the server configuration. It also checks that the
 * context follows a rewritten configuration instead of keeping the first one.
 */
package org.alrania.integration.server.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.alrania.integration.server.TestHome;
import org.junit.Test;

public class PreconfiguredDataElementsTest {

	@Test
	public void elementsComeFromTheSectionAndFollowReloads() throws Exception {
		TestHome.configure("[PredefinedServerGlobalDataElement]\nCompany=Acme\n");
		assertEquals("Acme", PreconfiguredDataElements.getContext().getValue("Company"));
		assertNull(PreconfiguredDataElements.getContext().getValue("Other"));
		// The second configuration gives Company a new value. Reading it again through getContext
		// must return the new value, so the first load must not be kept.
		TestHome.configure("[PredefinedServerGlobalDataElement]\nCompany=Other Co\n");
		assertEquals("Other Co", PreconfiguredDataElements.getContext().getValue("Company"));
	}
}
