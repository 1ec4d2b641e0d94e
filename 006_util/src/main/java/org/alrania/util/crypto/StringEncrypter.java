package org.alrania.util.crypto;

/**
 * String encrypter.
 */
public interface StringEncrypter
{
	/**
	 * Encrypts the specified string.
	 */
	public byte[] encrypt(String string)
		throws StringEncryptionException;
}
