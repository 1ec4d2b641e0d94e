/*
 * Saves an exception into a Persistor and rebuilds it later. persist first stores the
 * Java-serialized exception as a Base64 string under one key; if serialization fails, it writes
 * the class name, the message and one child node per stack frame instead. restore mirrors this: if
 * the Base64 key holds a value it deserializes, otherwise it rebuilds the exception from the
 * separate fields. Both sides rely on the shared key constants, so changing one stops earlier
 * saved data from being read back.
 */
package org.alrania.util.exception;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.SerializationUtils;
import org.alrania.lang.KongaClassUtils;
import org.alrania.util.persist.Persistor;

public final class ExceptionPersistor {

	private static final String BYTES = "Bytes";
	private static final String EXCEPTION_CLASS = "Class";
	private static final String MESSAGE = "Message";
	private static final String STACK_TRACE_ELEMENT = "StackTraceElement";
	/**
	 * Has the same text as EXCEPTION_CLASS without clashing, because it is written on each
	 * stack-frame child node rather than on the top-level node.
	 */
	private static final String STACKTRACE_CLASSNAME = "Class";
	private static final String METHOD = "Method";
	private static final String FILENAME = "FileName";
	private static final String LINENUMBER = "LineNumber";
	
	public static Exception restore(Persistor exceptionPersistor) {
		return new Restorer().restore(exceptionPersistor);
	}

	public void persist(Exception ex, Persistor exceptionPersistor) {
		try {
			// Serialization fails, for example, when the exception holds a non-serializable field;
			// that failure reaches the catch below and switches to the field-by-field form.
			exceptionPersistor.putString(BYTES, serializeAndBase64Encode(ex));
		} catch (Exception serializationEx) {
			serializationEx.printStackTrace();
			exceptionPersistor.putString(EXCEPTION_CLASS, ex.getClass().getName());
			persistMessage(ex, exceptionPersistor);
			persistStackTrace(ex, exceptionPersistor);
		}
	}

	private void persistMessage(Exception ex, Persistor exceptionPersistor) {
		String exceptionMessage = ex.getMessage();
		// A null message is stored as an empty string, so a fallback-restored exception carries ""
		// rather than null.
		if(exceptionMessage == null)
			exceptionMessage = "";
		exceptionPersistor.putString(MESSAGE, exceptionMessage);
	}

	private void persistStackTrace(Exception ex,
			Persistor exceptionPersistor) {
		for(StackTraceElement element : ex.getStackTrace())
			persistStackTraceElement(element, exceptionPersistor);
	}

	private void persistStackTraceElement(StackTraceElement element, Persistor exceptionPersistor) {
		Persistor elementPersistor = exceptionPersistor.createChild(STACK_TRACE_ELEMENT);
		elementPersistor.putString(STACKTRACE_CLASSNAME, element.getClassName());
		elementPersistor.putString(METHOD, element.getMethodName());
		elementPersistor.putString(FILENAME, element.getFileName());
		elementPersistor.putInteger(LINENUMBER, element.getLineNumber());
	}
	
	private String serializeAndBase64Encode(Exception ex) throws Exception {
		byte[] exceptionBytes = SerializationUtils.serialize(ex);
		return new String(Base64.encodeBase64(exceptionBytes), "UTF-8");
	}

	private static class Restorer {
		public Exception restore(Persistor exceptionPersistor) {
			String base64EncodedBytes = exceptionPersistor.getString(BYTES);
			if (base64EncodedBytes != null) {
				try {
					return decodeAndDeserialize(base64EncodedBytes);
				}
				catch (Exception e) {
					e.printStackTrace();
					return new Exception("[Failed to restore the logged exception: " + e.getMessage(), e);
				}
			} else { // use fallback method
				// Reached when getString yields null for the Base64 key, which is the case persist
				// produces when it falls back to the separate fields.
				Exception ex = restoreExceptionWithoutStackTrace(exceptionPersistor);
				StackTraceElement[] stackTrace = restoreStackTrace(exceptionPersistor);
				ex.setStackTrace(stackTrace);
				return ex;
			}
		}
		private Exception restoreExceptionWithoutStackTrace(Persistor exceptionPersistor) {
			String className = exceptionPersistor.getString(EXCEPTION_CLASS);
			String message = exceptionPersistor.getString(MESSAGE);
			try {
				Class<?> exClass = Class.forName(className);

				Constructor<?> constructor = KongaClassUtils.getSingleArgumentConstructor(exClass, String.class);
				// If no String constructor is found, or loading, creating or casting the instance
				// throws, control falls through to the generic exception below. For example, class
				// "java.io.IOException" with message "disk full" that cannot be rebuilt yields a
				// plain Exception whose message is "disk full [java.io.IOException]".
				if (constructor != null)
					return (Exception) constructor.newInstance(message);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return new Exception(message + " [" + className + "]");
		}
		private Exception decodeAndDeserialize(String base64EncodedBytes)
				throws Exception {
			byte[] bytes = Base64.decodeBase64(base64EncodedBytes.getBytes("UTF-8"));
			return (Exception) SerializationUtils.deserialize(bytes);
		}
		private StackTraceElement[] restoreStackTrace(
				Persistor exceptionPersistor) {
			List<StackTraceElement> stackTraceElements = new ArrayList<StackTraceElement>();
			// Frames are rebuilt in the order getChildren returns the child nodes, and that order
			// becomes the restored stack trace.
			for(Persistor elementPersistor : exceptionPersistor.getChildren(STACK_TRACE_ELEMENT)) {
				StackTraceElement element = new StackTraceElement(
						elementPersistor.getString(STACKTRACE_CLASSNAME),
						elementPersistor.getString(METHOD),
						elementPersistor.getString(FILENAME),
						elementPersistor.getInteger(LINENUMBER));
				stackTraceElements.add(element);
			}
			return stackTraceElements.toArray(new StackTraceElement[stackTraceElements.size()]);
		}
	}

}
