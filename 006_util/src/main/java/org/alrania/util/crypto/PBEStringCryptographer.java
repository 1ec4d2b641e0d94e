package org.alrania.util.crypto;

/**
 * Password-Based Encryption.
 */
public interface PBEStringCryptographer extends StringCryptographer
{
	/**
	 * Sets the algorithm used by this cryptographer.
	 */
	public void setAlgorithm(String algorithm);
	
	/**
	 * Sets the passphrase used by this cryptographer.
	 */
	public void setPassphrase(String passphrase)
		throws StringCryptographerException;
}
