package org.alrania.util.net;

import java.io.IOException;

/**
 * Receives commands and hands each to the handler registered under its name.
 */
public interface CommandListener {

	/**
	 * Registers the handler for a command name; a null handler removes the registration.
	 */
	void registerCommandHandler(String commandName, CommandHandler commandHandler);

	/**
	 * Starting and stopping can both fail with IOException.
	 */
	void startListening() throws IOException;

	void stopListening() throws IOException;
}
