package com.google.android.libraries.stitch.util;

/**
 * This class provides helper methods to facilitate writing correct {@link Object#equals}
 * implementations as well as other object related utility methods.
 */
public final class Objects {

	/**
	 * Determines whether two possibly-null objects are equal. Returns:
	 * <ul>
	 * <li>true if a and b are both null.
	 * <li>true if a and b are both non-null and they are equal per a.equals(b).
	 * <li>false in other cases.
	 * </ul>
	 */
	public static boolean equals(Object a, Object b) {
		if (a == null) {
			return b == null;
		} else {
			// a.equals(b) decides even when b is null, so the result is symmetric only if a's
			// equals is.
			return a.equals(b);
		}
	}

	/**
	 * Hashes an integer value into a running hash value.
	 * 
	 * @param runningHash a running hash value computed from one or more integer values.
	 */
	public static int hashCode(int value, int runningHash) {
		// Overflow wraps silently. For example, a running hash of 1 and value 5 give 36.
		return (31 * runningHash) + value;
	}

	/**
	 * Hashes an object value into a running hash value; a null value hashes as 0.
	 * 
	 * @param runningHash a running hash value computed from one or more integer values.
	 */
	public static int hashCode(Object value, int runningHash) {
		return hashCode((value == null ? 0 : value.hashCode()), runningHash);
	}
}
