/*
 * Checked exception the provider throws, wrapping SQLException or DriverLoadingException raised
 * while reading table metadata.
 */
package org.alrania.db.tableinfo;

public class TableInfoProviderException extends Exception {

	public TableInfoProviderException(String message, Throwable cause) {
		super(message, cause);
	}

	public TableInfoProviderException(String message) {
		super(message);
	}

	public TableInfoProviderException(Throwable cause) {
		super(cause);
	}


}
