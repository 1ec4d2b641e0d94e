/*
 * Encrypts strings to bytes and decrypts them back with password-based encryption through the JCE.
 * The salt and iteration count are fixed at construction. setAlgorithm names the key factory
 * algorithm, and setPassphrase derives a secret key from the passphrase, salt and count, then
 * initializes one encrypting and one decrypting cipher with it. setAlgorithm therefore takes
 * effect only when setPassphrase runs afterwards, and setPassphrase must succeed before encrypt or
 * decrypt. Text is UTF-8 encoded before encryption and decoded after decryption, and checked JCE
 * failures are rethrown as this package's exception types.
 */
package org.alrania.util.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-Based Encryption.
 */
public final class DefaultPBEStringCryptographer implements PBEStringCryptographer
{
	//------------------------------------------------------------------
	//------------------------ PUBLIC INTERFACE ------------------------
	//------------------------------------------------------------------

	/**
	 * Creates a new string cryptographer with a random salt.
	 */
	public DefaultPBEStringCryptographer() throws NoSuchAlgorithmException
	{
		// Uses 8 bytes from generateRandomSalt; its NoSuchAlgorithmException propagates from here.
		this(generateRandomSalt(8), DEFAULT_ITERARION_COUNT);
	}
	
	/**
	 * Creates a new string cryptographer with a specified salt.
	 */
	public DefaultPBEStringCryptographer(byte[] salt)
	{
		this(salt, DEFAULT_ITERARION_COUNT);
	}
	
	/**
	 * Creates a new string cryptographer with a specified salt.
	 */
	public DefaultPBEStringCryptographer(byte[] salt, int iterationCount)
	{
		// Cloning keeps later changes to the caller's array from altering the salt used for key
		// derivation and cipher parameters.
		m_salt = salt.clone();
		m_iterationCount = iterationCount;
		
		// Stays in force unless setAlgorithm replaces it before setPassphrase.
		m_algorithm = DEFAULT_ALGORITHM;
	}

	public void setAlgorithm(String algorithm)
	{
		// Only setPassphrase reads this, so ciphers that already exist keep the old algorithm
		// until the passphrase is set again.
		m_algorithm = algorithm;
	}

	/**
	 * Sets the passphrase used by this cryptographer.
	 */
	public void setPassphrase(String passphrase)
	throws StringCryptographerException
	{
		// Both ciphers get the same key and salt/count parameters, so ciphertext decrypts only
		// with the same passphrase, salt, count and algorithm; each call replaces both ciphers.
		try {
			// create key
			PBEKeySpec keySpec =
				new PBEKeySpec(passphrase.toCharArray(), m_salt, m_iterationCount);
			SecretKeyFactory skeyFactory = SecretKeyFactory.getInstance(m_algorithm);
			SecretKey key = skeyFactory.generateSecret(keySpec);
			
			// set up chiphers
			m_ecipher = Cipher.getInstance(key.getAlgorithm());
			// The cipher name comes from the generated key rather than directly from m_algorithm.
			m_dcipher = Cipher.getInstance(key.getAlgorithm());
			
			// PBE parameter spec
			AlgorithmParameterSpec paramSpec =
				new PBEParameterSpec(m_salt, m_iterationCount);
			
			// initialize chiphers
			m_ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
			m_dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		}
		catch (InvalidKeyException e) {
			// Each checked failure keeps its message and cause; a null passphrase fails at
			// toCharArray with an unwrapped NullPointerException.
			throw new StringCryptographerException(e.getMessage(), e);
		}
		catch (InvalidKeySpecException e) {
			throw new StringCryptographerException(e.getMessage(), e);
		}
		catch (NoSuchAlgorithmException e) {
			throw new StringCryptographerException(e.getMessage(), e);
		}
		catch (NoSuchPaddingException e) {
			throw new StringCryptographerException(e.getMessage(), e);
		}
		catch (InvalidAlgorithmParameterException e) {
			throw new StringCryptographerException(e.getMessage(), e);
		}
	}

	// implements StringEncrypter
	public byte[] encrypt(String plaintext)
	throws StringEncryptionException
	{
		if (m_ecipher == null) {
			// m_ecipher stays null until setPassphrase has created it.
			throw new IllegalStateException("A passphrase has not been specified.");
		}
		
		try {
			// "UTF8" is the charset name decrypt also uses, so text round-trips unchanged.
			byte[] utf8 = plaintext.getBytes("UTF8");

			// encrypt
			return m_ecipher.doFinal(utf8);
		}

		catch (UnsupportedEncodingException e) {
			throw new StringEncryptionException(e.getMessage(), e);
		}
		catch (IllegalBlockSizeException e) {
			throw new StringEncryptionException(e.getMessage(), e);
		}
		catch (BadPaddingException e) {
			throw new StringEncryptionException(e.getMessage(), e);
		}
	}

	// implements StringDecrypter
	public String decrypt(byte[] ciphertext)
	throws StringDecrypterException
	{
		// doFinal resets the cipher to its initialized state, so one cipher serves repeated calls.
		try {
			// decrypt
			byte[] utf8 = m_dcipher.doFinal(ciphertext);

			// decode using UTF-8
			return new String(utf8, "UTF8");
		}
		catch (IllegalBlockSizeException e) {
			throw new StringDecrypterException(e.getMessage(), e);
		}
		catch (BadPaddingException e) {
			// Raised when the ciphertext's padding fails to check out, as with a different
			// passphrase or altered bytes.
			throw new StringDecrypterException(e.getMessage(), e);
		}
		catch (UnsupportedEncodingException e) {
			throw new StringDecrypterException(e.getMessage(), e);
		}
	}

	/**
	 * Generates a random salt.
	 */
	public static byte[] generateRandomSalt(int saltLength)
	throws NoSuchAlgorithmException
	{
		// The caller's length is used as is; 0 yields an empty salt.
		byte[] salt = new byte[saltLength];
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
		random.nextBytes(salt);
		System.out.println(Arrays.toString(salt));
		return salt;
	}
	
	//------------------------------------------------------------------
	//------------------------ PRIVATE STUFF ---------------------------
	//------------------------------------------------------------------

	private static final int		DEFAULT_ITERARION_COUNT = 19;
	private static final String		DEFAULT_ALGORITHM = "PBEWithMD5AndDES";
	
	// the salt
	private final byte[] m_salt;
	
	// the iteration count
	private final int m_iterationCount;
	
	// the encryption cipher
	private Cipher m_ecipher;
	
	// the decryption cipher
	private Cipher m_dcipher;
	
	// the algorithm
	private String m_algorithm;
}
