/*
 * Swaps a metric's plain custom event name for its hash, then hands the metric to the subclass's
 * sendHashedEvent, which only has to deliver it.
 */
package com.google.android.libraries.performance.primes.transmitter.impl;

import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;

import logs.proto.wireless.performance.mobile.nano.SystemHealthMetric;

/** Base class for transmitting metrics using hashed names. */
public abstract class HashedNamesTransmitter implements MetricTransmitter {

  protected abstract void sendHashedEvent(SystemHealthMetric metric);

  @Override
  public void send(SystemHealthMetric metric) {
    metric.hashedCustomEventName = Hashing.hash(metric.customEventName);
    // The plain name is cleared so only the hash leaves this method; a null or blank name leaves
    // both fields null.
    metric.customEventName = null;
    sendHashedEvent(metric);
  }
}
