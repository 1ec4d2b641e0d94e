/*
 * Rejects bad method arguments by throwing at the first failed condition: range, sign and
 * emptiness checks all end in checkArgument, which throws IllegalArgumentException, while the null
 * checks throw NullPointerException. Each check comes in a form without a message and a form that
 * takes a name and builds the message from it.
 */
package org.alrania.system;

import java.util.Collection;

/** Methods used to {@link #checkArgument check} method arguments. */
public final class ArgCheck {
	
	public static void checkArgument(boolean b) {
		if (!b) throw new IllegalArgumentException();
	}
	
	public static void checkArgument(boolean b, String message) {
		if (!b) throw new IllegalArgumentException(message);
	}
	
	/**
	 * Both bounds are inclusive: checkInRage(4, 0, 4) passes and checkInRage(5, 0, 4) throws.
	 */
	public static void checkInRage(int index, int min, int max) {
		checkArgument(index >= min && index <= max);
	}
	
	public static void checkInRage(int index, int min, int max, String name) {
		// The message is concatenated before the check runs, even when the value passes; with name
		// "index", value 5 and bounds 0 and 4 it reads "index must be in the range [0, 4] (was
		// 5)".
		checkArgument(index >= min && index <= max, name + " must be in the range [" + min + ", " + max + "] (was " + index + ")");
	}
	
	public static void checkInRage(long index, long min, long max) {
		checkArgument(index >= min && index <= max);
	}
	
	public static void checkInRage(long index, long min, long max, String name) {
		checkArgument(index >= min && index <= max, name + " must be in the range [" + min + ", " + max + "] (was " + index + ")");
	}
	
	/**
	 * Zero fails here but passes checkNotNegative.
	 */
	public static void checkPositive(int arg) {
		checkArgument(arg > 0);
	}
	
	public static void checkPositive(int arg, String name) {
		checkArgument(arg > 0, name + " must be > 0 (was " + arg + ")");
	}
	
	public static void checkNotNegative(int arg) {
		checkArgument(arg >= 0);
	}
	
	public static void checkNotNegative(int arg, String name) {
		checkArgument(arg >= 0, name + " must be >= 0 (was " + arg + ")");
	}
	
	public static void checkPositive(long arg) {
		checkArgument(arg > 0);
	}
	
	public static void checkPositive(long arg, String name) {
		checkArgument(arg > 0, name + " must be > 0 (was " + arg + ")");
	}
	
	public static void checkNotNegative(long arg) {
		checkArgument(arg >= 0);
	}
	
	public static void checkNotNegative(long arg, String name) {
		checkArgument(arg >= 0, name + " must be >= 0 (was " + arg + ")");
	}
	
	public static void checkNotNull(Object arg) {
		if (arg == null) throw new NullPointerException();
	}
	
	public static void checkNotNull(Object arg, String name) {
		if (arg == null) throw new NullPointerException(name + " cannot be null");
	}
	
	public static void checkNotEmpty(String arg) {
		checkArgument(isNotEmpty(arg));
	}
	
	public static void checkNotEmpty(String arg, String name) {
		checkArgument(isNotEmpty(arg), name + " cannot be null or empty");
	}
	
	/**
	 * Null counts as empty, so a null string gets IllegalArgumentException rather than
	 * NullPointerException.
	 */
	private static boolean isNotEmpty(String arg) {
		return arg != null && !arg.isEmpty();
	}
	
	public static void checkNotBlank(String arg) {
		checkArgument(isNotBlank(arg));
	}
	
	public static void checkNotBlank(String arg, String name) {
		checkArgument(isNotBlank(arg), name + " cannot be null or blank");
	}
	
	/**
	 * trim drops leading and trailing characters up to U+0020, so " \t " counts as blank.
	 */
	private static boolean isNotBlank(String arg) {
		return arg != null && !arg.trim().isEmpty();
	}
	
	/**
	 * A null array fails on arg.length with NullPointerException before checkArgument runs; the
	 * Collection overloads do the same on null.
	 */
	public static void checkNotEmpty(Object[] arg) {
		checkArgument(arg.length > 0);
	}
	
	public static void checkNotEmpty(Object[] arg, String name) {
		checkArgument(arg.length > 0, name + " cannot be empty");
	}
	
	public static void checkNotEmpty(Collection<?> arg) {
		checkArgument(arg.size() > 0);
	}
	
	public static void checkNotEmpty(Collection<?> arg, String name) {
		checkArgument(arg.size() > 0, name + " cannot be empty");
	}
	
	private ArgCheck() {
		// prevent instantiation
	}

}
