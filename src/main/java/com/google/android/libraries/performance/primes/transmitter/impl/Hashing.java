/*
 * Maps a string to a 64-bit number built from the first eight bytes of the MD5 digest of its UTF-8
 * bytes, and returns null for null or whitespace-only input.
 */
package com.google.android.libraries.performance.primes.transmitter.impl;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Helper class to hash strings. */
public final class Hashing {
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  public static Long hash(String s) {
    if (s == null || s.trim().isEmpty()) {
      return null;
    } else {
      final MessageDigest digest;
      try {
        digest = MessageDigest.getInstance("MD5");
        digest.update(s.getBytes(UTF_8));
        // ByteBuffer reads big-endian by default, so the first digest byte becomes the most
        // significant byte of the long.
        return ByteBuffer.wrap(digest.digest()).getLong();
      } catch (NoSuchAlgorithmException e) {
        // The checked exception is rethrown unchecked so callers need not handle it.
        throw new RuntimeException(e);
      }
    }
  }
}
