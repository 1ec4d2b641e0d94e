package org.alrania.util.crypto;

/**
 * String decrypter.
 */
public interface StringDecrypter
{
	/**
	 * Decrypts the specified ciphertext.
	 */
	public String decrypt(byte[] ciphertext)
		throws StringDecrypterException;
}
