package org.alrania.util.kongaprotocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alrania.util.net.CommandResult;

/**
 * Implementation of the {@link CommandResult} interface.
 */
public class KongaCommandResult implements CommandResult {

	private String commandName;
	/**
	 * Return values are written out in the order they were added, each as a length followed by its
	 * bytes.
	 */
	private List<String> returnValues;
	private Throwable exception;

	/**
	 * Creates a command result object.
	 * 
	 * @param commandName
	 *            The name of the command to which this result applies.
	 */
	public KongaCommandResult(String commandName) {
		this.returnValues = new ArrayList<String>();
		// A null exception means the command handler did not report a failure.
		this.exception = null;
		this.commandName = commandName;
	}

	/**
	 * Adds a return value to the command result.
	 * 
	 * @param arg
	 *            The return value.
	 */
	public void addReturnValue(String arg) {
		this.returnValues.add(arg);
	}

	@Override
	public String getCommandName() {
		return this.commandName;
	}

	@Override
	public int getNumberOfReturnValues() {
		return this.returnValues.size();
	}

	/**
	 * Adds an exception as part of the result. This method can be used by the
	 * sender of the result to add an exception thrown by the command handler to
	 * the result.
	 * 
	 * @param e
	 *            The exception to wrap in the results.
	 */
	public void setException(Throwable e) {
		this.exception = e;
	}

	@Override
	public Iterator<String> iterator() {
		return this.returnValues.iterator();
	}

	@Override
	public Throwable getException() {
		return this.exception;
	}

}
