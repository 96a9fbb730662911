package com.google.android.libraries.stitch.util;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Utilities for dealing with ByteBuffers.
 */
public final class ByteBufferUtils {

	/**
	 * Converts the specified ByteBuffer into a byte array. A null buffer gives an empty array. If
	 * the buffer's backing array holds exactly its contents, that array is returned without a copy;
	 * otherwise an array is allocated and the contents copied.
	 */
	public static byte[] toByteArray(ByteBuffer buff) {
		byte[] bytes;
		if (buff == null) {
			bytes = new byte[0];
		} else if (buff.hasArray()) {
			int offset = buff.arrayOffset();
			// In this case the result is the buffer's own backing array, so writes to it show
			// through the buffer.
			if (offset == 0 && buff.array().length == buff.limit()) {
				// Array is exactly full
				bytes = buff.array();
			} else {
				// Got extra bytes on either end of array
				bytes = Arrays.copyOfRange(buff.array(), offset, buff.limit() + offset);
			}
		} else {
			// Buffer is not backed by an array, so need to allocate and read it from the start,
			// restoring the position afterwards.
			bytes = new byte[buff.limit()];
			int oldPosition = buff.position();
			buff.position(0);
			buff.get(bytes);
			buff.position(oldPosition);
		}
		return bytes;
	}

}
