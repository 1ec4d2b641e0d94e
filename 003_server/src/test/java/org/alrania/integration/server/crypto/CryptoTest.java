/*
 * Checks that string encryption round-trips with the default and with an explicit passphrase, and
 * that decrypting with a different passphrase does not give back the plain text.
 */
package org.alrania.integration.server.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CryptoTest {

	@Test
	public void roundTripsWithTheSamePassphrase() throws Exception {
		String encrypted = Crypto.encryptString("s3cret");
		assertNotEquals("s3cret", encrypted);
		// Encrypting the same text twice gives the same result, so the output depends only on the
		// text and the passphrase.
		assertEquals(encrypted, Crypto.encryptString("s3cret"));
		assertEquals("s3cret", Crypto.decryptString(encrypted));
		assertEquals("å", Crypto.decryptString(Crypto.encryptString("å", "other"), "other"));
	}

	@Test
	public void aWrongPassphraseDoesNotGiveThePlainText() throws Exception {
		String encrypted = Crypto.encryptString("s3cret", "right");
		// A wrong passphrase may either throw ServerCryptoException or return other text. The test
		// accepts both.
		try {
			assertNotEquals("s3cret", Crypto.decryptString(encrypted, "wrong"));
		} catch (ServerCryptoException expected) {
		}
	}
}
