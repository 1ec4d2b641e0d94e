package org.alrania.util.net;

/**
 * A named command with its arguments, as a {@link CommandListener} receives it.
 */
public interface Command {

	String getCommandName();

	/**
	 * The arguments in the order they were given.
	 */
	Arguments getArguments();
}
