/*
 * Checks how WsUtils turns errors into RemoteExceptions for web service callers. Any other
 * exception becomes one whose text holds the cleaned message, the operation name and the stack
 * trace. A RemoteException passes through unchanged.
 */
package org.alrania.integration.server.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.rmi.RemoteException;

import org.alrania.integration.server.TestHome;
import org.junit.Test;

public class WsUtilsTest {

	@Test
	public void errorsBecomeRemoteExceptions() {
		TestHome.get();
		try {
			// The NUL character in the message comes out as a space in the converted text.
			WsUtils.convertError(new IllegalStateException("bad\0state"), WsUtilsTest.class, "deploy");
			throw new AssertionError("nothing thrown");
		} catch (RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("bad state\n[The error occurred in deploy]\njava.lang.IllegalStateException: bad"));
			// The trace that is appended includes the calling test method.
			assertTrue(e.getMessage(), e.getMessage().contains("errorsBecomeRemoteExceptions"));
		}
		RemoteException remote = new RemoteException("as is");
		try {
			// convertError rethrows the same RemoteException object instead of wrapping it.
			WsUtils.convertError(remote, WsUtilsTest.class, "deploy");
		} catch (RemoteException e) {
			assertSame(remote, e);
		}
	}

	@Test
	public void messagesAndCauses() {
		// A null message is replaced by a bracketed note that names the exception type.
		assertEquals("[The error was of type java.lang.NullPointerException, but no additional error information was provided]",
				WsUtils.escapeExceptionMessage(new NullPointerException()));
		StringBuilder sb = new StringBuilder();
		WsUtils.appendStackTrace(new Exception("outer"), sb);
		// Without a cause appendStackTrace adds nothing; with a cause it appends a line break and
		// then the cause's trace.
		assertEquals("", sb.toString());
		WsUtils.appendStackTrace(new Exception("outer", new IllegalArgumentException("inner")), sb);
		assertTrue(sb.toString(), sb.toString().startsWith("\njava.lang.IllegalArgumentException: inner"));
	}
}
