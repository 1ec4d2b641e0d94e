package org.alrania.util.kongaprotocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alrania.util.net.Command;

/**
 * A request containing one or more commands to execute.
 */
public class KongaRequest extends KongaPacket implements Iterable<Command> {

	private final String userName;
	private final String password;
	/**
	 * Commands keep their insertion order, which is the order they are decoded and executed.
	 */
	private final List<Command> commands;

	/**
	 * Class constructor.
	 * 
	 * @param moduleName
	 *            The name of the module to which the request will be sent.
	 * @param userName
	 *            The name of the user sending the request.
	 * @param password
	 *            The user's password.
	 */
	public KongaRequest(String moduleName, String userName, String password) {
		super(moduleName);
		this.userName = userName;
		// Held as the string read from the packet. It is passed to the authenticator for each
		// request.
		this.password = password;
		this.commands = new ArrayList<Command>();
	}

	/**
	 * Adds a command to the end of the request.
	 * 
	 * @param command
	 *            The command to add.
	 */
	public void addCommand(Command command) {
		this.commands.add(command);
	}

	/**
	 * Gets the name of the user making the request.
	 * 
	 * @return A string representing the user name.
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * Gets the password of the user making the request.
	 * 
	 * @return A string representing the user's password.
	 */
	public String getPassword() {
		return this.password;
	}

	@Override
	public Iterator<Command> iterator() {
		return this.commands.iterator();
	}

	/**
	 * Gets the number of commands included in the request.
	 * 
	 * @return An integer representing the number of commands in the request.
	 */
	public int getNumberOfCommands() {
		return this.commands.size();
	}
}
