package org.alrania.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Executes a body of code that makes use of a {@link Closeable} resource , ensuring
 * that the resource is closed after the code is executed.
 * 
 * <pre>
 * <code>
 * public static String readLines(String fileName) throws IOException {
 *     StringBuilder lines = new StringBuilder();
 *     new With&lt;BufferedReader, Void&gt;(new BufferedReader(new FileReader(fileName))) {
 *         public void doWork(BufferedReader reader) throws IOException {
 *             String line;
 *             while ((line = reader.readLine()) != null) {
 *                 System.out.println(line);
 *                 lines.append(line);
 *             }
 *         }
 *     };
 *     return lines.toString();
 * }
 * </code>
 * </pre>
 * 
 * @param T
 *            the type of stream
 * @param V
 *            the type of the <code>value</code> field; if none, use
 *            <code>Void</code>
 */
public abstract class With<T extends Closeable, V> {

	/**
	 * The work runs inside the constructor, so creating the object does the work. The resource is
	 * closed even when doWork throws, and a close failure never replaces that exception. A null
	 * resource skips the work silently.
	 */
	protected With(T resource) throws IOException {
		if (resource != null) {
			try {
				doWork(resource);
			} finally {
				KongaIoUtils.close(resource);
			}
		}
	}

	/**
	 * Executes code that makes use of the resource. If the body of this
	 * function does not close the resource, it will be closed after this method
	 * ends.
	 * 
	 * @param resource
	 *            Closeable resource to work against; will not be
	 *            <code>null</code>
	 */
	public abstract void doWork(T resource) throws IOException;

	/**
	 * Set by doWork to hand a result back to the caller after construction.
	 */
	public V value;
}
