package org.alrania.util.net;

/**
 * The return values of a command, or the exception it ended with.
 */
public interface CommandResult extends Iterable<String> {

	/**
	 * The name of the command this result answers.
	 */
	String getCommandName();

	int getNumberOfReturnValues();

	/**
	 * @return the exception thrown by the command handler, or null
	 */
	Throwable getException();
}
