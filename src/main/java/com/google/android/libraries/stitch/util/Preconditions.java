package com.google.android.libraries.stitch.util;

/**
 * Checks of arguments, state and references, each failing with the matching runtime exception.
 */
public final class Preconditions {

	private Preconditions() {}

	/** Throws {@link IllegalArgumentException} with the message when the expression is false. */
	public static void checkArgument(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalArgumentException(String.valueOf(errorMessage));
		}
	}

	/** Throws {@link IllegalStateException} with the message when the expression is false. */
	public static void checkState(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalStateException(String.valueOf(errorMessage));
		}
	}

	/** Returns the reference, or throws {@link NullPointerException} when it is null. */
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}
}
