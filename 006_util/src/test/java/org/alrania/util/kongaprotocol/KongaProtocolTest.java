package org.alrania.util.kongaprotocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.alrania.util.net.Command;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class KongaProtocolTest {

	private final BlockingQueue<Command> handled = new LinkedBlockingQueue<>();
	private ServerSocket server;
	private KongaCommandSocketListener listener;

	@Before
	public void listen() throws IOException {
		server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		listener = new KongaCommandSocketListener(server, "Test");
		listener.registerCommandAuthenticator((user, password) -> "admin".equals(user) && "secret".equals(password));
		listener.registerCommandHandler("Echo", command -> {
			handled.add(command);
			KongaCommandResult result = new KongaCommandResult(command.getCommandName());
			for (String argument : command.getArguments()) {
				result.addReturnValue(argument.toUpperCase());
			}
			return result;
		});
		listener.startListening();
	}

	@After
	public void stop() throws IOException {
		listener.stopListening();
	}

	private static KongaRequest echo(String password, String... arguments) {
		KongaRequest request = new KongaRequest("Test", "admin", password);
		request.addCommand(new KongaCommand("Echo", arguments));
		return request;
	}

	private void send(KongaRequest request) throws Exception {
		assertNull(new KongaRequestSocketSender(new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())).send(request));
	}

	@Test
	public void aRequestReachesItsHandler() throws Exception {
		listener.setThreadPriority(-1);
		send(echo("secret", "a", "bc", "caf\u00e9"));
		Command command = handled.poll(10, TimeUnit.SECONDS);
		assertEquals("Echo", command.getCommandName());
		assertArrayEquals(new String[] { "a", "bc", "caf\u00e9" }, command.getArguments().toArray());
	}

	@Test
	public void aWrongPasswordNeverReachesTheHandler() throws Exception {
		send(echo("wrong", "refused"));
		send(echo("secret", "accepted"));
		// the listener takes one request after the other, so the refused one came first
		assertEquals("accepted", handled.poll(10, TimeUnit.SECONDS).getArguments().get(0));
		assertTrue(handled.isEmpty());
	}

	@Test
	public void theClientReadsTheHandlersResult() throws Exception {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();
		new KongaRequestSocketSender(new Socket() {
			@Override
			public OutputStream getOutputStream() {
				return request;
			}
		}).send(echo("secret", "x", "yz"));

		byte[] reply;
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
			// the request comes in two parts
			socket.getOutputStream().write(request.toByteArray(), 0, 20);
			socket.getOutputStream().flush();
			Thread.sleep(300);
			socket.getOutputStream().write(request.toByteArray(), 20, request.size() - 20);
			socket.getOutputStream().flush();
			reply = socket.getInputStream().readAllBytes();
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(reply));
		assertEquals(KongaProtocolUtils.KONGA, text(in, 5));
		assertEquals(1, in.readInt());
		assertEquals(reply.length, in.readInt());
		assertEquals("Test", text(in, in.readInt()));
		assertEquals(PacketDirection.Response.getId(), in.readByte());
		assertEquals(0, in.readInt());
		assertEquals(0, in.readInt()); // error code
		assertEquals(1, in.readInt()); // results
		assertEquals("Echo", text(in, in.readInt()));
		assertEquals(2, in.readInt());
		assertEquals("X", text(in, in.readInt()));
		assertEquals("YZ", text(in, in.readInt()));
		assertEquals(KongaProtocolUtils.AGNOK, text(in, 5));
		assertEquals(0, in.available());

		// an argument that claims more bytes than the request holds
		byte[] corrupt = request.toByteArray();
		corrupt[new String(corrupt, "ISO-8859-1").indexOf("\u0000\u0000\u0000\u0001x") + 3] = 100;
		try {
			KongaProtocolUtils.deserializeKongaRequest(new ByteArrayInputStream(corrupt));
			throw new AssertionError("read past the end of the request");
		} catch (KongaProtocolException expected) {
		}
	}

	private static String text(DataInputStream in, int length) throws IOException {
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, "ISO-8859-1");
	}
}
