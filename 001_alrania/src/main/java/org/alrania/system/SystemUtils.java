package org.alrania.system;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

public final class SystemUtils {
	
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
	// Operating System
	
	public static final boolean IS_OS_WINDOWS_VISTA = System.getProperty("os.name").toLowerCase().contains("windows vista");
	
	// Information
	
	/** @return All system properties of the current JVM in a tabular form. */
	public static String getSystemProperties(final String lineSeparator) {
		Properties properties = System.getProperties();
		List<Object> keys = new ArrayList<>(properties.keySet());
		// Keys are compared by toString ignoring case, so the listing does not depend on the
		// Properties hash order.
		Collections.sort(keys, new Comparator<Object>() {
			@Override
			public int compare(Object arg0, Object arg1) {
				return arg0.toString().compareToIgnoreCase(arg1.toString());
			}
		});
		StringBuilder result = new StringBuilder();
		for (Object key : keys) {
			result
				.append(key)
				.append(" = ")
				.append(properties.get(key))
				.append(lineSeparator);
		}
		return result.toString();
	}
	
	// Java version
	
	/**
	 * The {@link JavaVersion} holds the Java version of the running instance of JVM and provides version checks.
	 */
	private static final class JavaVersion {
		
		private static final JavaVersion INSTANCE = new JavaVersion();
		private String version;
		
		private JavaVersion() {
			version = System.getProperty("java.version");
			// A missing "java.version" becomes "", which makes is_1_6 false instead of throwing.
			if (version == null)  version = "";
		}
		
		public boolean is_1_6() { return version.startsWith("1.6"); }
		
	}
	
	/** {@code true} if this is a Java 1.6 virtual machine. */
	public static final boolean IS_JAVA_1_6 = JavaVersion.INSTANCE.is_1_6();
	
	/** The current user's home directory. */
	public static final File USER_HOME = new File(System.getProperty("user.home", ""));
	
	private SystemUtils() {
		// prevent instantiation
	}
	
}
