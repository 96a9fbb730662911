/*
 * SessionIdStrategy hands out IDs for submit, select and query sessions, with create choosing
 * between two implementations by a static flag. The random variant draws submit IDs from a Random
 * and counts select and query IDs from 1. The sequential variant counts all three from separate
 * starting values, and every counter is an AtomicLong.
 */
package com.google.social.graph.autocomplete.client;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Provides the IDs for submit, select and query sessions.
 */
public abstract class SessionIdStrategy {

  protected SessionIdStrategy() {}

  public static SessionIdStrategy create() {
    // The flag is read at each call; while it is false a RandomSessionIdStrategy is returned.
    return useSequentialSessionIdStrategy
        ? new SequentialSessionIdStrategy() : new RandomSessionIdStrategy();
  }

  private static boolean useSequentialSessionIdStrategy = false;

  public abstract long newSubmitSessionId();

  public abstract long newSelectSessionId();

  public abstract long newQuerySessionId();

  static class RandomSessionIdStrategy extends SessionIdStrategy {
    /**
     * Submit IDs are arbitrary longs, so they can be negative, while select and query IDs count up
     * 1, 2, 3 and so on.
     */
    private final Random submit = new Random();
    private final AtomicLong select = new AtomicLong(1);
    private final AtomicLong query = new AtomicLong(1);

    private RandomSessionIdStrategy() {
      super();
    }

    @Override
    public long newQuerySessionId() {
      return query.getAndIncrement();
    }

    @Override
    public long newSelectSessionId() {
      return select.getAndIncrement();
    }

    @Override
    public long newSubmitSessionId() {
      return submit.nextLong();
    }
  }

  static class SequentialSessionIdStrategy extends SessionIdStrategy {

    /**
     * The three counters begin 1000 apart, so for example the first submit, select and query IDs
     * are 1000, 2000 and 3000, and they stay in separate ranges until one counter has handed out
     * 1000 IDs.
     */
    private final AtomicLong submit = new AtomicLong(1000);
    private final AtomicLong select = new AtomicLong(2000);
    private final AtomicLong query = new AtomicLong(3000);

    private SequentialSessionIdStrategy() {
      super();
    }

    @Override
    public long newQuerySessionId() {
      return query.getAndIncrement();
    }

    @Override
    public long newSelectSessionId() {
      return select.getAndIncrement();
    }

    @Override
    public long newSubmitSessionId() {
      return submit.getAndIncrement();
    }
  }
}
