package com.google.android.libraries.stitch.properties;

import com.google.android.libraries.stitch.flags.DebugFlag;
import com.google.android.libraries.stitch.flags.Flags;
import com.google.android.libraries.stitch.util.SystemProperties;

/**
 * A named property with a default value. When the debug override flag is set, the value is read
 * from the system properties instead, falling back to the default value.
 */
public final class Property {

	private static final DebugFlag CAN_OVERRIDE = new DebugFlag("debug.properties.can_override");

	/**
	 * A first part of exactly this many characters means the value continues in further
	 * properties.
	 */
	private static final int PART_SIZE = 91;

	private final String name;

	private final String defaultValue;

	public Property(String name, String defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	/**
	 * Get the value of the property represented by this instance's key.
	 */
	public String get() {
		if (Flags.get(CAN_OVERRIDE)) {
			return getOverridableValue();
		}
		return defaultValue;
	}

	private String getOverridableValue() {
		String value = SystemProperties.getString(name, defaultValue);
		// Only a first part of exactly PART_SIZE characters triggers reading continuations; a null
		// or shorter value is returned as read.
		return (value != null && value.length() == PART_SIZE)
				  ? getExtendedLengthPropertyValue(name, value) : value;
	}

	/**
	 * Appends the values of the system properties {@code name + 2}, {@code name + 3}, ... to the
	 * given first part, for as long as each part read is exactly 91 characters long. For example,
	 * the key "foo.bar" is continued by foo.bar2, foo.bar3 and so on.
	 */
	private static String getExtendedLengthPropertyValue(String name, String value) {
		StringBuilder sb = new StringBuilder(value);
		int index = 1;
		boolean moreParts = true;
		while (moreParts) {
			// Starts at 2, so the first continuation key is name + "2", because the bare name
			// holds part one.
			index++;
			String nextPart = SystemProperties.getString(name + index, "");
			sb.append(nextPart);
			// A part shorter than 91 characters, a missing one included, is still appended and
			// then ends the loop.
			moreParts = nextPart.length() == PART_SIZE;
		}
		return sb.toString();
	}
	
}
