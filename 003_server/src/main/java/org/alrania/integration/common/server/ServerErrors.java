package org.alrania.integration.common.server;

import org.alrania.lang.exception.ExceptionUtils;

/**
 * Helpers for the error text that the server reports.
 */
public final class ServerErrors {

	/**
	 * Appends the throwable's stack trace, on a new line.
	 */
	public static void appendStacktrace(Throwable throwable, StringBuilder sb) {
		// The trace starts on its own line so it stays apart from the text already in sb.
		sb.append('\n').append(ExceptionUtils.getStackTrace(throwable));
	}

	private ServerErrors() {
	}
}
