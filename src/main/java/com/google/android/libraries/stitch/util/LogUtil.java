package com.google.android.libraries.stitch.util;

import android.util.Log;

/**
 * Utility methods for writing to the Android log.
 */
public final class LogUtil {

	/**
	 * Writes a message to the log, splitting multiline text into one logcat row per line.
	 */
	public static void doWriteToLog(int priority, String tag, String msg) {
		int start = 0;
		// Each newline ends a row, so consecutive newlines log empty rows and a trailing newline
		// logs a final empty row.
		for (int end = msg.indexOf('\n', start); end != -1; end = msg.indexOf('\n', start)) {
			Log.println(priority, tag, msg.substring(start, end));
			start = end + 1;
		}
		Log.println(priority, tag, msg.substring(start));
	}

	/**
	 * Shortens a log tag when needed to meet the requirements of the native logging API. If the tag
	 * is too long, the beginning of it is used as it is more useful for identifying the logger.
	 */
	public static String truncateLogTagIfNecessary(String name) {
		// A null tag passes through unchanged; a 30-character tag keeps its first 23.
		if (name != null && name.length() > 23 /* MAX_TAG_LENGTH */) {
			return name.substring(0, 23 /* MAX_TAG_LENGTH */);
		}
		return name;
	}

}
