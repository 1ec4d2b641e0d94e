package org.alrania.util.crypto;

/**
 * String encrypter and decrypter.
 */
public interface StringCryptographer
extends StringEncrypter, StringDecrypter {}
