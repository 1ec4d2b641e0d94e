package org.alrania.util.kongaprotocol;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alrania.io.KongaIoUtils;
import org.alrania.util.net.CommandResult;

/**
 * Encapsulates the data returned from the server in response to a
 * request.
 */
public class KongaResponse extends KongaPacket implements Iterable<CommandResult> {
    private final List<CommandResult> m_commandResults = new ArrayList<CommandResult>();
    private String m_errorMessage = null;
    private int m_errorCode = 0;

    /**
     * Constructor.
     *
     * @param moduleName
     *            the name of the module that sends the response
     */
    public KongaResponse(String moduleName) {
        super(moduleName);
    }

    /**
     * Adds a command result to this response.
     *
     * @param result
     *            the command result to add
     */
    public void addCommandResult(CommandResult result) {
        m_commandResults.add(result);
    }

    /**
     * Sets the error code and error message. If the error code is 0, the error
     * is cleared, otherwise the message cannot be null
     *
     * @param errorCode
     *            the error code
     * @param errorMessage
     *            the error message
     */
    void setError(int errorCode, String errorMessage) {
        // Code 0 means no error and always discards any message passed with it.
        if (errorCode == 0) {
            m_errorCode = 0;
            m_errorMessage = null;
            return;
        }
        if (errorMessage == null) {
            throw new IllegalArgumentException("errorCode!=0 but errorMessage is null!");
        }

        // Store the error code as a positive number
        if (errorCode < 0) {
            m_errorCode = -errorCode;
        }
        else {
            m_errorCode = errorCode;
        }
        m_errorMessage = errorMessage;
    }

    /**
     * Obtains the error code. The returned code is 0 if no error occurred.
     * Otherwise the code is non-zero.
     *
     * @return the error code
     */
    public int getErrorCode() {
        // An explicit code takes precedence; otherwise any failed command result turns the
        // response into error code 1 with no code ever set.
        if (m_errorCode != 0) {
            return m_errorCode;
        }
        for (CommandResult r : m_commandResults) {
            if (r.getException() != null) {
                return 1;
            }
        }
        return m_errorCode;
    }

    /**
     * Returns the error message for this response. null is returned if a) the
     * error message is empty and b) all the command results don't have exceptions.
     *
     * @return the error message; null if no error
     */
    public String getErrorString() {

        // Without an explicit error message, build one from the exceptions
        // of the command results.

        if (m_errorMessage != null && m_errorMessage.length() != 0) {
            return m_errorMessage;
        }

        StringBuilder sb = new StringBuilder();
        for (CommandResult r : m_commandResults) {
            Throwable commandException = r.getException();
            if (commandException != null) {
                String commandName = r.getCommandName();
                // Blocks for each failed command are separated by an extra blank line.
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append("The command ")
                  .append(commandName)
                  .append(" returned the following error:\n")
                  .append(commandException.getMessage())
                  .append("\n\n")
                  .append("Server stack trace:\n");

                // Append the exception stack trace
                PrintWriter writer = null;
                try {
                    StringWriter stringWriter = new StringWriter();
                    writer = new PrintWriter(stringWriter);
                    commandException.printStackTrace(writer);
                    writer.flush();
                    sb.append(stringWriter.toString());
                }
                finally {
                    KongaIoUtils.close(writer);
                }

            }
        }
        // Returns null, not an empty string, when no command failed.
        if (sb.length() == 0) {
            return null;
        }
        else {
            return sb.toString();
        }
    }

    /**
     * Gets the number of command results in this response.
     *
     * @return number of command results in this response
     */
    public int getNumberOfCommands() {
        return m_commandResults.size();
    }

    /**
     * Obtains an iterator to iterate over the result of each command
     * executed on the remote server.
     *
     * @return iterator for iterating through all the results
     */
    @Override
    public Iterator<CommandResult> iterator() {
        return m_commandResults.iterator();
    }
}
