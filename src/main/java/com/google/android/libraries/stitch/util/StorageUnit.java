package com.google.android.libraries.stitch.util;

/**
 * Measures storage. Use this to convert to and from bytes when dealing with streams and sizes of
 * storage.
 */
public enum StorageUnit {

	/**
	 * Terabytes
	 */
	TERABYTES(1024 * 1024 * 1024 * 1024L) {
	},

	/**
	 * Gigabytes
	 */
	GIGABYTES(1024 * 1024 * 1024) {
	},

	/**
	 * Megabytes
	 */
	MEGABYTES(1024 * 1024) {
	},

	/**
	 * Kilobytes
	 */
	KILOBYTES(1024) {
	},

	/**
	 * Bytes
	 */
	BYTES(1) {
	};

	private StorageUnit(long numBytes) {
		this.numBytes = numBytes;
	}

	/**
	 * Bytes in one unit, for example 1048576 for MEGABYTES.
	 */
	long numBytes;

	/**
	 * Converts a size given in this storage unit to bytes.
	 * 
	 * For example, to convert 16 gigabytes to bytes, use:
	 * {@code
	 * StorageUnit.GIGABYTES.toBytes(16)
	 * }
	 */
	public long toBytes(long sizeInOtherStorageUnit) {
		// There is no overflow check; more than about 8.4 million terabytes wraps around.
		return numBytes * sizeInOtherStorageUnit;
	}

}
