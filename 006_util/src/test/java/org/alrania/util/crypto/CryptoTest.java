/*
 * Checks password-based string encryption and the MD5 helpers. An encrypter and a decrypter built
 * from the same salt and passphrase must round-trip non-ASCII text. Encrypting without a
 * passphrase must fail. The digest of a string, of a file and of a written digest file must agree,
 * and validation must fail once the file changes.
 */
package org.alrania.util.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CryptoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void encryptsAndDecryptsWithTheSamePassphrase() throws Exception {
		byte[] salt = DefaultPBEStringCryptographer.generateRandomSalt(8);
		// The decrypter below is built from the same salt and set to the same passphrase; the
		// round trip relies on both matching.
		DefaultPBEStringCryptographer encrypter = new DefaultPBEStringCryptographer(salt);
		encrypter.setPassphrase("open sesame");
		byte[] secret = encrypter.encrypt("påssword");
		// Read as UTF-8, the cipher bytes differ from the plain text, so encrypt does not just
		// return the encoded input.
		assertNotEquals("påssword", new String(secret, "UTF-8"));

		DefaultPBEStringCryptographer decrypter = new DefaultPBEStringCryptographer(salt);
		decrypter.setPassphrase("open sesame");
		assertEquals("påssword", decrypter.decrypt(secret));

		DefaultPBEStringCryptographer wrong = new DefaultPBEStringCryptographer(salt);
		wrong.setPassphrase("wrong");
		// A wrong passphrase may either throw StringDecrypterException or yield other text; the
		// test accepts both outcomes.
		try {
			assertNotEquals("påssword", wrong.decrypt(secret));
		} catch (StringDecrypterException expected) {
		}
	}

	@Test
	public void encryptingWithoutAPassphraseFails() throws Exception {
		try {
			// With no passphrase set, encrypt throws IllegalStateException.
			new DefaultPBEStringCryptographer().encrypt("x");
			throw new AssertionError("encrypted without a key");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void md5Digests() throws Exception {
		// The same hex string is expected for the string and for a file holding the same bytes.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.getMd5DigestAsHexString("abc"));
		File file = tmp.newFile("data");
		Files.write(file.toPath(), "abc".getBytes("UTF-8"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.getMd5FileDigestString(file.getPath()));
		File digest = tmp.newFile("data.md5");
		DigestUtils.writeMd5Digest(file.getPath(), digest.getPath());
		// writeMd5Digest stores the raw digest bytes, not their hex form.
		assertArrayEquals(DigestUtils.getMd5Digest("abc"), Files.readAllBytes(digest.toPath()));
		assertTrue(DigestUtils.validateMd5Digest(file.getPath(), digest.getPath()));
		// Changing a single byte of the file makes validation against the stored digest fail.
		Files.write(file.toPath(), "abd".getBytes("UTF-8"));
		assertFalse(DigestUtils.validateMd5Digest(file.getPath(), digest.getPath()));
	}
}
