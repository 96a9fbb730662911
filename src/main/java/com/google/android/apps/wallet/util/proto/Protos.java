package com.google.android.apps.wallet.util.proto;

import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * Helpers for nano messages: copying, parsing and carrying them in a Bundle as bytes.
 */
public final class Protos {

  private Protos() {}

  /**
   * A deep copy, made by writing the message out and reading it into a new instance.
   */
  @SuppressWarnings("unchecked")
  public static <T extends MessageNano> T copy(T proto) {
    return mergeProto(newInstance((Class<T>) proto.getClass()), MessageNano.toByteArray(proto));
  }

  /**
   * Merges the bytes into the message and returns it; bytes that do not parse throw
   * IllegalArgumentException.
   */
  public static <T extends MessageNano> T mergeProto(T proto, byte[] bytes) {
    try {
      return MessageNano.mergeFrom(proto, bytes);
    } catch (InvalidProtocolBufferNanoException e) {
      throw new IllegalArgumentException("Bytes are no " + proto.getClass().getName(), e);
    }
  }

  public static <T> T valueWithDefault(T value, T defaultValue) {
    return value != null ? value : defaultValue;
  }

  /**
   * Puts the message's bytes under the key when it is present; puts nothing otherwise.
   */
  public static void pack(Optional<? extends MessageNano> maybeProto, String key, Bundle bundle) {
    if (maybeProto.isPresent()) {
      bundle.putByteArray(key, MessageNano.toByteArray(maybeProto.get()));
    }
  }

  /**
   * The message stored under the key by {@link #pack}, absent when the key holds none.
   */
  public static <T extends MessageNano> Optional<T> unpack(Class<T> protoClass, String key,
      Bundle bundle) {
    byte[] bytes = bundle.getByteArray(key);
    if (bytes == null) {
      return Optional.absent();
    }
    return Optional.of(mergeProto(newInstance(protoClass), bytes));
  }

  private static <T extends MessageNano> T newInstance(Class<T> protoClass) {
    try {
      return protoClass.getConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(protoClass.getName() + " has no public no-arg constructor",
          e);
    }
  }
}
