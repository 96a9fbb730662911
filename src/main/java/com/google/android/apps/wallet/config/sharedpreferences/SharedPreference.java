/*
 * Each constant pairs a preference key with its default, and get and put read and write that key
 * in whatever SharedPreferences the caller passes. Because the constructor is private, the nested
 * LongPreference and BooleanPreference are its only subclasses, so a preference holds a long or a
 * boolean. The rating prompt reads and updates its counts and flags through the four constants.
 */
package com.google.android.apps.wallet.config.sharedpreferences;

import android.content.SharedPreferences;

/**
 * A typed preference: its key and the value it has before anything is stored.
 *
 * @param <T> the type of the stored value
 */
public abstract class SharedPreference<T> {

  /**
   * Counts start at 0 until the first put.
   */
  public static final SharedPreference<Long> RATING_PROMPT_ACTION_COUNT =
      new LongPreference("rating_prompt_action_count", 0L);
  public static final SharedPreference<Long> RATING_PROMPT_LAUNCH_COUNT =
      new LongPreference("rating_prompt_launch_count", 0L);
  public static final SharedPreference<Boolean> RATING_PROMPT_DISMISSED_PROMPT =
      new BooleanPreference("rating_prompt_dismissed_prompt", false);
  public static final SharedPreference<Boolean> RATING_PROMPT_RATED_APP =
      new BooleanPreference("rating_prompt_rated_app", false);

  protected final String key;
  protected final T defaultValue;

  private SharedPreference(String key, T defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public abstract T get(SharedPreferences preferences);

  public abstract void put(SharedPreferences preferences, T value);

  private static final class LongPreference extends SharedPreference<Long> {
    LongPreference(String key, Long defaultValue) {
      super(key, defaultValue);
    }

    @Override
    public Long get(SharedPreferences preferences) {
      // When the key has never been stored, this returns defaultValue, such as 0 for the two
      // counts.
      return preferences.getLong(key, defaultValue);
    }

    @Override
    public void put(SharedPreferences preferences, Long value) {
      // apply() updates the in-memory value at once and writes to disk in the background, so a get
      // right after put sees the new value.
      preferences.edit().putLong(key, value).apply();
    }
  }

  private static final class BooleanPreference extends SharedPreference<Boolean> {
    BooleanPreference(String key, Boolean defaultValue) {
      super(key, defaultValue);
    }

    @Override
    public Boolean get(SharedPreferences preferences) {
      return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void put(SharedPreferences preferences, Boolean value) {
      preferences.edit().putBoolean(key, value).apply();
    }
  }
}
