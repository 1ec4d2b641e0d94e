package org.alrania.util.net;

/**
 * Carries out the commands that a {@link CommandListener} receives under the name it was
 * registered with.
 */
public interface CommandHandler {

	/**
	 * The result holds the return values, or the exception the command ended with.
	 */
	CommandResult handleCommand(Command command);
}
