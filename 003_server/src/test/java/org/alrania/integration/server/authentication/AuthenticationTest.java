/*
 * Checks user and administrator logins against the shared TranDb rows, directly and through
 * WsUtils, and that a command listener with the authentication handler passes only an
 * administrator's request to its handler.
 */
package org.alrania.integration.server.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.alrania.integration.server.TestDb;
import org.alrania.integration.server.ws.WsUtils;
import org.alrania.util.kongaprotocol.KongaCommand;
import org.alrania.util.kongaprotocol.KongaCommandResult;
import org.alrania.util.kongaprotocol.KongaCommandSocketListener;
import org.alrania.util.kongaprotocol.KongaRequest;
import org.alrania.util.kongaprotocol.KongaRequestSocketSender;
import org.junit.BeforeClass;
import org.junit.Test;

public class AuthenticationTest {

	@BeforeClass
	public static void rows() throws Exception {
		TestDb.loadSharedRows();
	}

	@Test
	public void usersAndAdmins() throws Exception {
		// The login name matches regardless of case.
		assertTrue(AuthenticateUser.isValidUser("Alice", TestDb.password("alice")));
		assertFalse(AuthenticateUser.isValidUser("alice", TestDb.password("bob")));
		assertFalse(AuthenticateUser.isValidUser("nobody", TestDb.password("nobody")));
		assertFalse(AuthenticateUser.isValidAdminUser("alice", TestDb.password("alice")));
		assertTrue(AuthenticateUser.isValidAdminUser("bob", TestDb.password("bob")));
		// The master user, id -1, counts as an administrator, and its name also matches regardless
		// of case.
		assertTrue(AuthenticateUser.isValidAdminUser("MASTER", TestDb.password("master")));
		// An administrator with a wrong password is refused.
		assertFalse(AuthenticateUser.isValidAdminUser("bob", TestDb.password("alice")));

		// Returning without an exception means the credentials were accepted.
		WsUtils.authenticate("alice", TestDb.password("alice"));
		WsUtils.authenticateAdmin("bob", TestDb.password("bob"));
		try {
			WsUtils.authenticateAdmin("alice", TestDb.password("alice"));
			throw new AssertionError("alice passed as an admin");
		} catch (RemoteException expected) {
			assertEquals("User alice is not an administrator.", expected.getMessage());
		}
		try {
			WsUtils.authenticate("alice", "wrong");
			throw new AssertionError("a wrong password passed");
		} catch (RemoteException expected) {
		}
	}

	@Test
	public void onlyAnAdminsCommandReachesTheHandler() throws Exception {
		final BlockingQueue<String> handled = new LinkedBlockingQueue<>();
		// Port 0 lets the system pick a free port; binding to loopback keeps the test local.
		ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		// The listener's name matches the request type "Admin" used by the senders.
		KongaCommandSocketListener listener = new KongaCommandSocketListener(server, "Admin");
		// The authenticator decides which requests reach the registered handlers.
		listener.registerCommandAuthenticator(new AuthenticationHandler());
		listener.registerCommandHandler("Restart", command -> {
			// The single argument is the sender's user name, so the queue records whose command
			// got through.
			handled.add(command.getArguments().get(0));
			return new KongaCommandResult(command.getCommandName());
		});
		listener.startListening();
		try {
			// Alice is sent first, so bob's name at the head of the queue shows that her command
			// was dropped.
			for (String user : new String[] { "alice", "bob" }) {
				KongaRequest request = new KongaRequest("Admin", user, TestDb.password(user));
				request.addCommand(new KongaCommand("Restart", new String[] { user }));
				new KongaRequestSocketSender(new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())).send(request);
			}
			// Waits up to 20 seconds, since the listener handles requests on its own.
			assertEquals("bob", handled.poll(20, TimeUnit.SECONDS));
			assertTrue(handled.isEmpty());
		} finally {
			// Stopping in finally keeps the listener from running on when an assertion fails.
			listener.stopListening();
		}
	}
}
