/*
 * Checked exception for cryptographer setup failures, such as key derivation or cipher
 * initialization when a passphrase is set; its four constructors pass straight through to
 * Exception.
 */
package org.alrania.util.crypto;

/**
 * String cryptography exception.
 */
@SuppressWarnings("serial")
public class StringCryptographerException extends Exception
{
    /**
     * Constructor.
     */
    public StringCryptographerException() {}


    /**
     * Constructor.
     */
    public StringCryptographerException(String message)
    {
        super(message);
    }


    /**
     * Constructor.
     */
    public StringCryptographerException(String message, Throwable cause)
    {
        super(message, cause);
    }


    /**
     * Constructor.
     */
    public StringCryptographerException(Throwable cause)
    {
        // With only a cause, Throwable builds the message from the cause's toString.
        super(cause);
    }
}
