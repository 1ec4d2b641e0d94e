/*
 * Checked exception for a failed decryption, wrapping the underlying cipher or charset error; each
 * constructor passes straight to Exception.
 */
package org.alrania.util.crypto;

/**
 * String decrypter exception.
 */
@SuppressWarnings("serial")
public class StringDecrypterException extends Exception
{
	/**
	 * Constructor.
	 */
	public StringDecrypterException() {}


	/**
	 * Constructor.
	 */
	public StringDecrypterException(String message)
	{
		super(message);
	}


	/**
	 * Constructor.
	 */
	public StringDecrypterException(String message, Throwable cause)
	{
		super(message, cause);
	}


	/**
	 * Constructor.
	 */
	public StringDecrypterException(Throwable cause)
	{
		super(cause);
	}
}
