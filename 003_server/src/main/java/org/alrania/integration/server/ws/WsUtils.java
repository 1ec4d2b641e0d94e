/*
 * Helpers for the web service layer that check credentials and turn server-side exceptions into
 * RemoteException. Each credential check throws RemoteException when AuthenticateUser rejects the
 * user. convertError passes a RemoteException on unchanged; otherwise it builds a message from the
 * escaped exception message, the operation name and the stack trace, logs it and throws it. If
 * building or logging that message throws a runtime exception,
 * handleUnexpectedErrorFromErrorHandling reports that second failure instead.
 */
package org.alrania.integration.server.ws;

import java.rmi.RemoteException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.alrania.integration.common.server.ServerErrors;
import org.alrania.integration.server.ServerDebugLog;
import org.alrania.integration.server.ServerUiBackendLog;
import org.alrania.integration.server.authentication.AuthenticateUser;

public final class WsUtils {

    public static void authenticate(final String userName, final String password) throws RemoteException {

        if (!AuthenticateUser.isValidUser(userName, password)) {
            throw new RemoteException("Invalid user name and/or password.");
        }
    }

    public static void authenticateAdmin(final String userName, final String password) throws RemoteException {

        if (!AuthenticateUser.isValidAdminUser(userName, password)) {
            throw new RemoteException("User " + userName + " is not an administrator.");
        }
    }

    /**
     * Only the cause's stack trace is appended, so an exception without a cause leaves the builder
     * unchanged.
     */
    public static void appendStackTrace(final Exception ex, final StringBuilder sb) {

        final Throwable cause = ex.getCause();
        if (cause != null) {
            ServerErrors.appendStacktrace(cause, sb);
        }
    }

    /**
     * Returns the exception message with null characters replaced by spaces, or a
     * description of the exception type if there is no message.
     */
    public static String escapeExceptionMessage(final Throwable ex) {

        final String message = ex.getMessage();
        return message != null ? message.replace('\0', ' ') :
                "[The error was of type " + ex.getClass().getName() +
                ", but no additional error information was provided]";
    }

    public static void convertError(final Exception ex, final Class<?> sourceClass, final String operation)
            throws RemoteException {

        // A RemoteException is passed on as it is, so an exception that was already converted is
        // not wrapped again.
        if (ex instanceof RemoteException) {
            throw (RemoteException) ex;
        }

        RemoteException localException = null;
        try {
            final StringBuilder sb = new StringBuilder(escapeExceptionMessage(ex));
            sb.append("\n[The error occurred in ").append(operation).append("]");
            ServerErrors.appendStacktrace(ex, sb);
            localException = new RemoteException(sb.toString());

            ServerUiBackendLog.LOG.throwing(sourceClass.getName(), operation, localException);
            throw localException;
        } catch (RuntimeException ex2) {
            // A runtime failure while formatting or logging goes to the handler below, which
            // throws its own RemoteException carrying that failure's full stack trace.
            handleUnexpectedErrorFromErrorHandling(ex2, sourceClass, operation);
            throw ex2;
        }
    }

    public static void handleUnexpectedErrorFromErrorHandling(
            final Exception ex, final Class<?> sourceClass, final String operation) throws RemoteException {
        // The second failure's message uses its full stack trace instead of
        // escapeExceptionMessage, and it is logged to the debug log rather than the UI backend
        // log.
        final String errorMsg = "An error occurred and then another error occurred while we tried to log that " +
                "error: " + ex.getClass().getName() + "\n" + ExceptionUtils.getFullStackTrace(ex);
        final RemoteException localException = new RemoteException(errorMsg);
        ServerDebugLog.LOG.throwing(sourceClass.getName(), operation, localException);
        throw localException;
    }

    private WsUtils() {}
}
