/*
 * Encrypts and decrypts strings with password-based encryption through the platform's PBE string
 * cryptographer, and registers the Bouncy Castle provider once when the class loads so the named
 * algorithm can be found. Encryption returns the ciphertext as Base64 text and decryption expects
 * that same text, so both sides must use the same pass phrase, salt and algorithm. Each call
 * builds a fresh cryptographer, so calls share only the static constants. Library failures are
 * wrapped in ServerCryptoException.
 */
package org.alrania.integration.server.crypto;

import java.security.Security;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.alrania.util.crypto.DefaultPBEStringCryptographer;
import org.alrania.util.crypto.PBEStringCryptographer;
import org.alrania.util.crypto.StringCryptographerException;
import org.alrania.util.crypto.StringDecrypterException;
import org.alrania.util.crypto.StringEncryptionException;

public final class Crypto {
    
    private static final String algorithm = "PBEWITHMD5AND128BITAES-CBC-OPENSSL";
    private static final String defaultPassPhrase = "<default-passphrase>";
    private static final byte[] salt;
    
    static {
        // The provider is added in the static block so it is present before any cryptographer
        // looks up the algorithm name.
        Security.addProvider(new BouncyCastleProvider());
        salt = "(..\n\t \n:".getBytes();
    }

    
    
    private Crypto() { }
    
    
    
    /**
     * Uses the built-in default pass phrase; text encrypted here can be read back only by
     * decryptString(String) or by passing that same phrase.
     */
    public static String encryptString(String pToEncrypt) throws ServerCryptoException {
        return encryptString(pToEncrypt, defaultPassPhrase);
    }
    
    
    /**
     * Encrypt a string using a pass phrase.
     * @param pToEncrypt The string to encrypt.
     * @param pPassphrase The encryption pass phrase.
     * @return The encrypted string.
     */
    public static String encryptString(String pToEncrypt, String pPassphrase) throws ServerCryptoException {
        try {
            // The salt and the iteration count of 1 must match between encrypt and decrypt, or the
            // derived key differs and decryption fails.
            PBEStringCryptographer cr = new DefaultPBEStringCryptographer(salt, 1);
            cr.setAlgorithm(algorithm);
            cr.setPassphrase(pPassphrase);
            byte[] encryptedBytes = cr.encrypt(pToEncrypt);
            Base64 b64 = new Base64();
            // Base64 output is ASCII, so turning it into a String with the default charset keeps
            // the text unchanged.
            return new String(b64.encode(encryptedBytes));
        } catch (StringCryptographerException e) {
            throw new ServerCryptoException(e);          
        } catch (StringEncryptionException e) {
            throw new ServerCryptoException(e);
        }
    }
    
    
    
    public static String decryptString(String pEncrypted) throws ServerCryptoException {
        return decryptString(pEncrypted, defaultPassPhrase);
    }
    

    public static String decryptString(String pEncrypted, String pPassphrase) throws ServerCryptoException {
        try {
            PBEStringCryptographer cr = new DefaultPBEStringCryptographer(salt, 1);
            cr.setAlgorithm(algorithm);
            cr.setPassphrase(pPassphrase);
            Base64 b64 = new Base64();
            // Reverses encryptString by decoding the Base64 first and then decrypting; a null
            // pEncrypted throws NullPointerException from getBytes before any decryption starts.
            return cr.decrypt(b64.decode(pEncrypted.getBytes()));
        } catch (StringCryptographerException e) {
            throw new ServerCryptoException(e);
        } catch (StringDecrypterException e) {
            throw new ServerCryptoException(e);
        }
    }
}
