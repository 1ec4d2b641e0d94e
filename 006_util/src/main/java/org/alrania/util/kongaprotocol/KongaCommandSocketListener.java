/*
 * Accepts TCP connections on one background daemon thread and, for each connection, reads one
 * Konga request, authenticates its user, passes each command to the handler registered under its
 * name and writes back a response before closing the connection. Handlers and the authenticator
 * are set on the outer object and read by the inner SocketListener runnable, which shares the
 * server socket with it. stopListening sets the stop flag, interrupts the thread, closes the
 * socket and joins, then clears state so startListening can run again.
 */
package org.alrania.util.kongaprotocol;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.alrania.io.KongaIoUtils;
import org.alrania.util.net.Command;
import org.alrania.util.net.CommandHandler;
import org.alrania.util.net.CommandListener;
import org.alrania.util.net.CommandResult;

/**
 * Implementation of the {@link CommandListener} interface.
 */
public final class KongaCommandSocketListener implements CommandListener {

    private final int listenPort;
    private final String moduleName;
    private Thread listenerThread;
    /**
     * -1 means no priority was chosen; a new thread then keeps the priority it takes from the
     * thread that created it.
     */
    private int threadPriority;
    /**
     * Either supplied through the constructor or created in startListening; stopListening sets it
     * to null, so a restart binds a new socket on listenPort.
     */
    private ServerSocket serverSocket;
    private SocketListener socketListener;
    private final Map<String, CommandHandler> commandHandlers;
    /**
     * Fallback for command names with no entry in commandHandlers; when null, such commands are
     * only logged and add no result.
     */
    private CommandHandler unknownCommandHandler;
    /**
     * Must be set before requests arrive: with none registered, authenticateRequest rejects every
     * request.
     */
    private KongaProtocolCommandAuthenticator authenticator;

    /**
     * Creates a listener that listens for commands on a specified port.
     * 
     * @param listenPort
     *            The port to listen on.
     * @param moduleName
     *            The logical name of the module being implemented.
     */
    public KongaCommandSocketListener(int listenPort, String moduleName) {
        this.listenPort = listenPort;
        this.moduleName = moduleName;
        // Concurrent, as the listener thread reads it while handlers are registered.
        this.commandHandlers = Maps.newConcurrentMap();
        this.threadPriority = -1;
    }

    /**
     * Creates a listener that receives commands on a server socket.
     * 
     * @param socket
     *            The socket on which to listen for new connections.
     * @param moduleName
     *            The logical name of the module being implemented.
     */
    public KongaCommandSocketListener(ServerSocket socket, String moduleName) {
        // The port is read from the given socket, so a restart after stopListening opens a new
        // socket on that same port.
        this(socket.getLocalPort(), moduleName);
        this.serverSocket = socket;
    }

    /**
     * Registers an authenticator instance that will be used by the listener to
     * validate the incoming commands.
     * 
     * @param authenticator
     *            The authenticator that checks the request credentials.
     */
    public void registerCommandAuthenticator(KongaProtocolCommandAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public synchronized void registerCommandHandler(String commandName, CommandHandler commandHandler) {
        Preconditions.checkNotNull(commandName, "commaneName");
        // A null handler unregisters the name instead of being stored.
        if (null == commandHandler) {
            if (this.commandHandlers.containsKey(commandName)) {
                this.commandHandlers.remove(commandName);
            }
        } else {
            this.commandHandlers.put(commandName, commandHandler);
        }
    }

    public synchronized void registerUnknownCommandHandler(CommandHandler commandHandler) {
        this.unknownCommandHandler = commandHandler;
    }

    /**
     * Sets the priority of the thread that is receiving and processing
     * commands. The priority is applied to the running thread, if any, and to
     * a new thread when the listener is started.
     * 
     * @param priority
     *            An integer in the range 1 to 10, for low to high priority.
     *            Set priority to -1 to use the default thread priority.
     */
    public synchronized void setThreadPriority(int priority) {
        this.threadPriority = priority;
        if (null != this.listenerThread) {
            // A negative priority such as -1 resets the running thread to Thread.NORM_PRIORITY.
            this.listenerThread.setPriority(priority >= 0 ? priority : Thread.NORM_PRIORITY);
        }
    }

    private class SocketListener implements Runnable {

        /**
         * Volatile because stopListening sets it on the caller's thread while listen reads it on
         * the listener thread.
         */
        private volatile boolean shouldStopListening;

        private void authenticateRequest(KongaRequest request) throws KongaProtocolException {
            if (null == authenticator) {
                throw new KongaProtocolException("No request authenticator has been registered.");
            }
            if (!authenticator.isValidUser(request.getUserName(), request.getPassword())) {
                throw new KongaProtocolException("Failed to authenticate user \"" + request.getUserName() + "\".");
            }
        }

        private KongaResponse handleRequest(KongaRequest request) throws KongaProtocolException {
            if (null == request) {
                throw new NullPointerException("request");
            }

            // Runs before any command, so a rejected request reaches no handler.
            authenticateRequest(request);

            KongaResponse response = new KongaResponse(moduleName);

            // Results are added in command order; a command with no handler and no fallback adds
            // none, so the response can hold fewer results than the request had commands.
            for (Command command : request) {
                String commandName = command.getCommandName();
                try {
                    if (commandHandlers.containsKey(commandName)) {
                        CommandHandler handler = commandHandlers.get(commandName);
                        CommandResult result = handler.handleCommand(command);
                        response.addCommandResult(result);
                    } else if (null != unknownCommandHandler) {
                        CommandResult result = unknownCommandHandler.handleCommand(command);
                        response.addCommandResult(result);
                    } else {
                        System.err.println("Received unknown command \"" + commandName + "\"");
                    }
                } catch (RuntimeException e) {
                    // A runtime failure in any handler aborts the whole request: results gathered
                    // so far are dropped, and listen logs the exception and writes no response.
                    throw new KongaProtocolException("A command handler threw a runtime exception. " + e.getMessage(), e);
                }
            }
            return response;
        }

        void stopListening() {
            this.shouldStopListening = true;
        }

        private void listen() {
            // Each pass serves one connection: one request is read and answered and the socket
            // closed before accept is called again.
            while (!this.shouldStopListening) {
                try {
                    Socket socket = null;
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        // Blocks until a client connects; closing serverSocket from stopListening
                        // makes it throw a SocketException.
                        socket = serverSocket.accept();
                        is = socket.getInputStream();
                        KongaRequest request = KongaProtocolUtils.deserializeKongaRequest(is);
                        KongaResponse response = handleRequest(request);
                        os = socket.getOutputStream();
                        // Reached only when handleRequest returns normally; on a
                        // KongaProtocolException nothing is sent and the client sees the
                        // connection close.
                        KongaProtocolUtils.serializeKongaRequest(os, response);
                    } catch (KongaProtocolException e) {
                        System.err.println(e.getMessage());
                        e.printStackTrace(System.err);
                    } finally {
                        // Runs on every path, so the streams and the connected socket are released
                        // even when reading or handling fails.
                        KongaIoUtils.close(is);
                        KongaIoUtils.close(os);
                        KongaIoUtils.close(socket);
                    }
                } catch (SocketException e) {
                    if (!this.shouldStopListening) {
                        System.err.println(e.getMessage());
                        e.printStackTrace(System.err);
                    } // Else: safely ignore exception as it is most probably
                      // caused by calling ServerSocket.close() in the stop
                      // listening method.
                } catch (SocketTimeoutException e) {
                } catch (IOException | InterruptedException e) {
                    // An InterruptedException comes from the sleep while waiting for request data,
                    // for example after stopListening interrupts the thread; the loop then
                    // re-checks the stop flag.
                    System.err.println(e.getMessage());
                    e.printStackTrace(System.err);
                } catch (RuntimeException e) {
                    System.err.println(e.getMessage());
                    e.printStackTrace(System.err);
                }
            }
        }

        @Override
        public void run() {
            // A failed check throws IllegalStateException, which ends the thread before listen
            // runs; startListening has already returned by then.
            Preconditions.checkState(KongaCommandSocketListener.this.serverSocket != null, "No socket has been created to listen to!!");
            Preconditions.checkState(!KongaCommandSocketListener.this.serverSocket.isClosed(), "The socket is closed!");
            Preconditions.checkState(KongaCommandSocketListener.this.serverSocket.isBound(), "The socket is not bound to any port!");

            listen();
        }
    };

    @Override
    public synchronized void startListening() throws IOException {
        if (null != this.listenerThread) return; // already running
        if (null == this.serverSocket) {
            // Created only when no socket was supplied or stopListening cleared the previous one.
            this.serverSocket = new ServerSocket(this.listenPort);
        }
        try {
            this.socketListener = new SocketListener();
            this.listenerThread = new Thread(this.socketListener, this.moduleName + " command listener");
            // Daemon, so this thread alone does not keep the JVM running.
            this.listenerThread.setDaemon(true);
            if (threadPriority >= 0) {
                this.listenerThread.setPriority(this.threadPriority);
            }
            this.listenerThread.start();
        } catch (RuntimeException e) {
            // Rolls back a partly started listener: the socket is closed and the fields cleared so
            // a later call starts from scratch, then the exception is rethrown.
            if (null != this.socketListener) {
                this.socketListener.stopListening();
                this.serverSocket.close();
                this.serverSocket = null;
                this.socketListener = null;
            }
            this.listenerThread = null;
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public synchronized void stopListening() throws IOException {
        if (null == this.listenerThread) return;
        try {
            // Order matters: the flag is set first so the SocketException raised by closing the
            // socket is treated as expected, interrupt wakes a thread sleeping while waiting for
            // request data, close unblocks accept, and join waits for the loop to end.
            this.socketListener.stopListening();
            this.listenerThread.interrupt();
            this.serverSocket.close();
            this.listenerThread.join();
        } catch (InterruptedException e) {
            // Preserve the interrupted status
            Thread.currentThread().interrupt();
        } catch (SecurityException e) {
            System.err.println("Failed to interrupt listener thread: " + e.getMessage());
            e.printStackTrace(System.err);
            throw e;
        } catch (RuntimeException e) {
            System.err.println("Unexcepted error: " + e.getMessage());
            e.printStackTrace(System.err);
            throw e;
        } finally {
            // Cleared on every path, failures included, so the listener counts as stopped and
            // startListening can run again.
            this.serverSocket = null;
            this.listenerThread = null;
            this.socketListener = null;
        }
    }

}
