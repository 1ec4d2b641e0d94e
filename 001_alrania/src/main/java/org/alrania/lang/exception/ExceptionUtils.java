package org.alrania.lang.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Methods operating on Exceptions. */
public final class ExceptionUtils {
	
	/** Returns full stack trace of the specified exception. */
	public static String getStackTrace(Throwable e) {
		// The writer is closed only after the text is read, and closing a StringWriter-backed
		// writer discards nothing already written.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		e.printStackTrace(pw);
		String s = sw.toString();
		pw.close();
		return s;
	}
	
	/**
	 * A null handler falls back to printing the stack trace, so the exception is never silently
	 * dropped.
	 */
	public static <T extends Throwable> void handle(T e, ExceptionHandler<? super T> h) {
		if (h == null)
			e.printStackTrace();
		else
			h.caught(e);
	}
	
	private ExceptionUtils() {
		// prevent instantiation
	}
	
}
