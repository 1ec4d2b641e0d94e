/*
 * Picks the character sets used to read and write backend files. The ReadEncoding or WriteEncoding
 * setting is looked up in the server configuration and parsed, falling back to UTF-8 when it is
 * absent or cannot be resolved. The two open methods resolve the charset on each call, so a
 * changed setting applies to the next file opened.
 */
package org.alrania.integration.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

import org.apache.commons.lang.SystemUtils;
import org.alrania.integration.server.conf.ServerConfig;

public final class BackendEncoding {
	
	private static final Charset LINUX = Charset.forName("ISO-8859-1");
	
	/** The default charset (UTF-8). */
	public static final Charset CHARSET = getDefaultCharset();
	
	/** ISO-8859-1 on Linux, otherwise the platform default charset. */
	public static final Charset AXIS_CHARSET = getSystemCharset();
	
	private static final Charset getSystemCharset() {
		if (SystemUtils.IS_OS_LINUX){
			return LINUX;
		}else{
			return Charset.defaultCharset();
		}
	}
	
	private static Charset getDefaultCharset() {
		return Charset.forName("UTF-8");
	}
	
	public static Charset getCharsetForReading() {
		return getCharset("ReadEncoding");
	}

	public static Charset getCharsetForWriting() {
		return getCharset("WriteEncoding");
	}
	
	// "WriteEncoding"/"ReadEncoding" are read from the JavaBackend section of the server configuration
	private static Charset getCharset(String settingName) {
		final Charset result = 
				getCharsetFromServerConfig(settingName);
		if(result != null) {
			return result;
		} 
		return getDefaultCharset();
	}
	
	/**
	 * Any failure, including an unknown or illegal charset name or a configuration error, is
	 * printed and turned into null, so the caller falls back to UTF-8 instead of failing.
	 */
	private static Charset getCharsetFromServerConfig(String settingName) {
		try {
			final String encoding = 
					ServerConfig.getOption("JavaBackend", settingName, null);
			if (encoding == null) {
				return null;
			}
			return Charset.forName(encoding);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * The returned reader wraps the file stream, so closing the reader also closes the file.
	 */
	public static Reader openFileForReading(File file) throws IOException {
		final Charset charset = BackendEncoding.getCharsetForReading();
		return new InputStreamReader(new FileInputStream(file), charset);
	}
	
	public static Writer openFileForWriting(File file) throws IOException {
		final Charset charset = BackendEncoding.getCharsetForWriting();
		return new OutputStreamWriter(new FileOutputStream(file), charset);
	}
}
