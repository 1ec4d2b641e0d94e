package org.alrania.util.crypto;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;
import org.alrania.lang.KongaStringUtils;

/**
 * File digest utilities.
 */
public final class DigestUtils
{
	//------------------------------------------------------------------
	//------------------------ PUBLIC INTERFACE ------------------------
	//------------------------------------------------------------------

	/**
	 * Writes a MD5 digest for a file.
	 */
	public static void writeMd5Digest(String inFilePath, String outFilePath)
		throws FileNotFoundException, IOException
	{
		// write digest to out digest file
		byte[] digest = getMd5FileDigest(inFilePath);
		// Writes the raw 16 digest bytes, not hex text, which is the form validateMd5Digest reads
		// back.
		FileOutputStream out = new FileOutputStream(outFilePath);
		try {
			out.write(digest);
		}
		finally {
			out.close();
		}
	}


	/**
	 * Validates a MD5 digest for a file.
	 */
	public static boolean validateMd5Digest(String inFilePath, String inDigestFilePath)
		throws FileNotFoundException, IOException
	{
		// read MD5 file digest
		byte[] digest = getMd5FileDigest(inFilePath);
		int size = digest.length;
		FileInputStream in = new FileInputStream(inDigestFilePath);
		byte[] foundDigest = new byte[size];
		int bytesRead = 0;
		try {
			int partialRead = 0;
			// read may return fewer bytes than asked for, so the loop accumulates until size bytes
			// are read or the file ends.
			while ((partialRead = in.read(foundDigest, bytesRead, size - bytesRead)) > -1) {
				bytesRead += partialRead;
				if (bytesRead >= size) {
					break;
				}
			}
		}
		finally {
			in.close();
		}

		// Bytes past the digest length are ignored. A shorter digest file leaves the unread tail
		// of foundDigest zero-filled.
		return MessageDigest.isEqual(digest, foundDigest);
	}


	/**
	 * Gets a MD5 digest.
	 */
	public static byte[] getMd5FileDigest(String filePath)
		throws FileNotFoundException, IOException
	{
		try {
			// create message digest
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// digest file
			FileInputStream in = new FileInputStream(filePath);
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int read;
				// Hashes the file in 512 KiB chunks. An empty file yields the MD5 of no input.
				while ((read = in.read(buffer, 0, BUFFER_SIZE)) > -1) {
					md5.update(buffer, 0, read);
				}
				return md5.digest();
			}
			finally {
				in.close();
			}
		}
		catch (NoSuchAlgorithmException e) {
			// should never happen
			throw new RuntimeException(e);
		}
	}


	/**
	* Gets a MD5 file digest as a string.
	*/
	public static String getMd5FileDigestString(String filePath)
	throws FileNotFoundException, IOException
	{
		byte[] md5Digest = getMd5FileDigest(filePath);
		// The 16 digest bytes give 32 lowercase hex characters.
		return new String(Hex.encodeHex(md5Digest)).toLowerCase();
	}


	/**
	* Gets a MD5 digest for a string.
	*/
	public static byte[] getMd5Digest(
		String	value)
	{
		try {
			// create message digest
			MessageDigest md = MessageDigest.getInstance("MD5");
			// digest the string value
			byte[] bytes = value.getBytes();
			md.update(bytes, 0, bytes.length);
			// get 16 byte digest
			return md.digest();
		}
		
		catch (NoSuchAlgorithmException e) {
			// should never happen
			throw new RuntimeException(e);
		}		
	}

	public static String getMd5DigestAsHexString(String value)
	{
		byte[] digest = getMd5Digest(value);
		return KongaStringUtils.toHexString(digest);
	}

	//------------------------------------------------------------------
	//-------------------------- IMPLEMENTATION ------------------------
	//------------------------------------------------------------------

	private DigestUtils() {}

	/**
	 * 524,288 bytes per read.
	 */
	private static int BUFFER_SIZE = 1024 * 512;
}
