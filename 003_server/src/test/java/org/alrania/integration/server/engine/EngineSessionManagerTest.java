/*
 * Checks how the engine session manager creates, finds and closes sessions for a user. It also
 * checks how SessionExecutionWrapper marks a session active while it works, and when
 * SessionTimeoutManager treats an idle session as too old. TestSession records whether its cleanup
 * hook ran, so closing can be observed.
 */
package org.alrania.integration.server.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.alrania.integration.server.ExternalApiSupport;
import org.alrania.integration.server.TestDb;
import org.alrania.integration.server.accesscontrol.ServerAccessException;
import org.junit.BeforeClass;
import org.junit.Test;

public class EngineSessionManagerTest {

	/** A session of the caller's own, as the library's users hand one in. */
	static final class TestSession extends EngineSession<TestSession> {
		/**
		 * Set by the cleanup hook, so a test can see that closing ran it.
		 */
		boolean cleanedUp;

		TestSession(ExternalApiSupport support) {
			super(new TestSessionId(), support);
		}

		@Override
		protected void postCloseConnectionCleanup() {
			cleanedUp = true;
		}
	}

	/**
	 * A session id typed to TestSession. Each new instance is a fresh id the manager has never
	 * handed out.
	 */
	static final class TestSessionId extends EngineSessionId<TestSession> {
	}

	@BeforeClass
	public static void rows() throws Exception {
		TestDb.loadSharedRows();
	}

	@Test
	public void newGetAndClose() throws Exception {
		// The manager builds each session through the TestSession constructor, passing the support
		// object for the caller.
		EngineSessionManager<TestSession> manager = EngineSessionManager.newManager(TestSession::new);
		String pw = TestDb.password("alice");
		TestSession session = manager.newSession("alice", pw);
		// Looking up with the session's id and the same login returns the very same object.
		assertSame(session, manager.getSession(session.getId(), "alice", pw));
		// An id the manager never issued gives null.
		assertNull(manager.getSession(new TestSessionId(), "alice", pw));
		try {
			// Another user's valid credentials do not open alice's session. That throws rather
			// than returning null.
			manager.getSession(session.getId(), "bob", TestDb.password("bob"));
			throw new AssertionError("another user got alice's session");
		} catch (EngineSessionException expected) {
		}
		assertTrue(session.getBackendConnection() != null);
		// Closing returns the closed session and runs its cleanup hook. Afterwards the id is
		// unknown, so a second close gives null.
		assertSame(session, manager.closeSession(session.getId(), "alice", pw));
		assertTrue(session.cleanedUp);
		assertNull(manager.getSession(session.getId(), "alice", pw));
		assertNull(manager.closeSession(session.getId(), "alice", pw));
		try {
			// A wrong password fails with ServerAccessException before any session is made.
			manager.newSession("alice", "wrong");
			throw new AssertionError("a session with a wrong password");
		} catch (ServerAccessException expected) {
		}
	}

	@Test
	public void aSessionIsActiveWhileItWorks() throws Exception {
		final TestSession session = new TestSession(ExternalApiSupport.forCall("alice", TestDb.password("alice")));
		boolean wasActive = new SessionExecutionWrapper<TestSession, Boolean>(session) {
			@Override
			protected Boolean doWork(TestSession s) {
				return s.isActive();
			}
		}.run();
		assertTrue(wasActive);
		assertFalse(session.isActive());
		try {
			new SessionExecutionWrapper<TestSession, Void>(session) {
				@Override
				protected Void doWork(TestSession s) throws EngineSessionException {
					throw new EngineSessionException("failed");
				}
			}.run();
		} catch (EngineSessionException expected) {
		}
		assertFalse(session.isActive());
		session.dispose();
	}

	@Test
	public void idleSessionsLongerThanTheTimeoutAreClosed() throws Exception {
		TestSession session = new TestSession(ExternalApiSupport.forCall("alice", TestDb.password("alice")));
		SessionHolder<TestSession> holder = new SessionHolder<>(session);
		// The 30 works as minutes, as the two checks below trace. A fresh map and lock object keep
		// this manager apart from any other.
		SessionTimeoutManager<TestSession> timeouts = new SessionTimeoutManager<>(new HashMap<>(), 30, new Object());
		// isTooOld is private, so reflection reaches it to test the age rule without waiting.
		Method isTooOld = SessionTimeoutManager.class.getDeclaredMethod("isTooOld", long.class, SessionHolder.class);
		isTooOld.setAccessible(true);
		long now = System.currentTimeMillis();
		// Twenty-nine minutes after now the session is still within 30 minutes. At 30 minutes 59
		// seconds it is over.
		assertEquals(false, isTooOld.invoke(timeouts, now + TimeUnit.MINUTES.toMillis(29), holder));
		assertEquals(true, isTooOld.invoke(timeouts, now + TimeUnit.SECONDS.toMillis(30 * 60 + 59), holder));
		// An active session is never too old, even five hours later.
		session.setActive(true);
		assertEquals(false, isTooOld.invoke(timeouts, now + TimeUnit.HOURS.toMillis(5), holder));
		// Disposing releases what the session holds, since no manager closes it here.
		session.dispose();
	}
}
