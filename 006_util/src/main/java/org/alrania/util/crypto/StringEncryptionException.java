/*
 * Checked exception for a failed encryption, wrapping the underlying cipher or charset error; each
 * constructor passes straight to Exception.
 */
package org.alrania.util.crypto;

/**
 * String encryption exception.
 */
@SuppressWarnings("serial")
public class StringEncryptionException extends Exception
{
	/**
	 * Constructor.
	 */
	public StringEncryptionException() {}


	/**
	 * Constructor.
	 */
	public StringEncryptionException(String message)
	{
		super(message);
	}


	/**
	 * Constructor.
	 */
	public StringEncryptionException(String message, Throwable cause)
	{
		super(message, cause);
	}


	/**
	 * Constructor.
	 */
	public StringEncryptionException(Throwable cause)
	{
		super(cause);
	}
}
