package org.alrania.util.kongaprotocol;

import java.util.Iterator;

import org.alrania.util.net.Arguments;
import org.alrania.util.net.Command;

/**
 * A command to be executed.
 */
public class KongaCommand implements Command {

	private final String commandName;
	private final KongaArguments arguments;

	/**
	 * Creates a command instance.
	 * 
	 * @param commandName
	 *            The name of the command.
	 */
	public KongaCommand(String commandName) {
		// A command with no arguments. The serialised form then carries an argument count of 0.
		this(commandName, new String[0]);
	}

	/**
	 * Creates a command instance.
	 * 
	 * @param commandName
	 *            The name of the command.
	 * @param argList
	 *            The list of arguments for the command.
	 */
	public KongaCommand(String commandName, String[] argList) {
		this.commandName = commandName;
		this.arguments = new KongaArguments();
		// Arguments are copied one by one, so later changes to argList are not seen by the
		// command. A null argList throws NullPointerException here.
		for (String arg : argList) {
			this.arguments.add(arg);
		}
	}

	@Override
	public String getCommandName() {
		return this.commandName;
	}

	@Override
	public Arguments getArguments() {
		// Returns the live collection. Adding to it changes this command, which is how the decoder
		// fills in arguments after construction.
		return this.arguments;
	}

	public Iterator<String> iterator() {
		return this.arguments.iterator();
	}

}
