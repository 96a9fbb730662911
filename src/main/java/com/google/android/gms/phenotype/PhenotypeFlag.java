/*
 * A typed configuration flag whose value comes from a shared-preferences file when one is
 * configured, or otherwise from PhenotypeCache; then from a Gservices string; then from a default.
 * The static init must run first to set the shared application context, and resolve throws
 * otherwise. Builder composes the Gservices key and the flag name from prefixes and the given
 * name. It then calls one of four factory methods, each returning an anonymous subclass that
 * supplies the conversions from Flag, SharedPreferences and String. A conversion that returns null
 * makes resolve fall through to the next source.
 */
package com.google.android.gms.phenotype;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.zzamx;
import com.google.android.gms.internal.zzsx;

public abstract class PhenotypeFlag<T> {
    /**
     * Shared by every flag; the first init call writes it once under LOCK, and resolve reads it
     * without the lock.
     */
    static Context appContext = null;
    private static boolean debugBypass = false;
    /**
     * When its value is true, resolve skips both shared preferences and Phenotype and goes
     * straight to Gservices.
     */
    private static zzsx<Boolean> debugBypassFlag;
    private static final Object LOCK;
    private T cachedValue;
    private final PhenotypeCache cache;
    private final T defaultValue;
    private final String flagName;
    private final int flagType;
    private final String gservicesKey;
    private final String packageName;
    /**
     * When non-null, flags read this preferences file in place of Phenotype; resolve never tries
     * both sources for one flag.
     */
    private final String sharedPrefsFile;

    static {
        LOCK = new Object();
        PhenotypeFlag.debugBypassFlag = zzsx.zzn("gms:phenotype:phenotype_flag:debug_bypass_phenotype", false);
    }

    public PhenotypeFlag(final String gservicesKey, final String packageName, final String flagName, final int flagType, final String sharedPrefsFile, final PhenotypeCache cache, final T defaultValue) {
        this.cachedValue = null;
        this.gservicesKey = gservicesKey;
        this.packageName = packageName;
        this.flagName = flagName;
        this.flagType = flagType;
        this.sharedPrefsFile = sharedPrefsFile;
        this.cache = cache;
        this.defaultValue = defaultValue;
    }

    /**
     * Doubles are read from preferences as a float and then widened, so only float precision
     * survives: a stored 0.1f comes back as about 0.10000000149.
     */
    private static PhenotypeFlag<Double> createDoubleFlag(final String gservicesKey, final String packageName, final String flagName, final int flagType, final String sharedPrefsFile, final PhenotypeCache phenotypeCache, final double defaultValue) {
        return new PhenotypeFlag<Double>(gservicesKey, packageName, flagName, flagType, sharedPrefsFile, phenotypeCache, defaultValue) {
            @Override
            public Double fromFlag(final Flag flag) {
                return doubleFromFlag(flag);
            }

            @Override
            public Double fromSharedPreferences(final SharedPreferences sharedPreferences) {
                return doubleFromSharedPreferences(sharedPreferences);
            }

            @Override
            public Double fromString(final String s) {
                return doubleFromString(s);
            }

            Double doubleFromFlag(final Flag flag) {
                return flag.getDouble();
            }

            Double doubleFromSharedPreferences(final SharedPreferences sharedPreferences) {
                return (double) sharedPreferences.getFloat(flagName, 0.0f);
            }

            // Only reached with a non-null string, because resolve checks for null first; a null
            // here would throw NullPointerException rather than NumberFormatException.
            Double doubleFromString(final String s) {
                Double result = null;
                try {
                    result = Double.parseDouble(s);
                } catch (NumberFormatException ex) {
                    // not a number, no value
                }
                return result;
            }
        };
    }

    private static PhenotypeFlag<Integer> createIntegerFlag(final String gservicesKey, final String packageName, final String flagName, final int flagType, final String sharedPrefsFile, final PhenotypeCache phenotypeCache, final int defaultValue) {
        return new PhenotypeFlag<Integer>(gservicesKey, packageName, flagName, flagType, sharedPrefsFile, phenotypeCache, defaultValue) {
            @Override
            public Integer fromFlag(final Flag flag) {
                return integerFromFlag(flag);
            }

            @Override
            public Integer fromSharedPreferences(final SharedPreferences sharedPreferences) {
                return integerFromSharedPreferences(sharedPreferences);
            }

            @Override
            public Integer fromString(final String s) {
                return integerFromString(s);
            }

            // Preferences hold the value as a long, and the cast keeps only the low 32 bits, so
            // 4294967297 becomes 1.
            Integer integerFromSharedPreferences(final SharedPreferences sharedPreferences) {
                return (int) sharedPreferences.getLong(flagName, 0L);
            }

            Integer integerFromFlag(final Flag flag) {
                // Phenotype's long value is narrowed to int in the same way as the preferences
                // path.
                return (int) flag.getLong();
            }

            // "42" gives 42, while "4.2" or a value beyond int range throws NumberFormatException,
            // which yields null so resolve falls back to the default.
            Integer integerFromString(final String s) {
                Integer result = null;
                try {
                    result = Integer.parseInt(s);
                } catch (NumberFormatException ex) {
                    // not a number, no value
                }
                return result;
            }
        };
    }

    private static PhenotypeFlag<String> createStringFlag(final String gservicesKey, final String packageName, final String flagName, final int flagType, final String sharedPrefsFile, final PhenotypeCache phenotypeCache, final String defaultValue) {
        return new PhenotypeFlag<String>(gservicesKey, packageName, flagName, flagType, sharedPrefsFile, phenotypeCache, defaultValue) {
            @Override
            public String fromFlag(final Flag flag) {
                return stringFromFlag(flag);
            }

            @Override
            public String fromSharedPreferences(final SharedPreferences sharedPreferences) {
                return stringFromSharedPreferences(sharedPreferences);
            }

            @Override
            public String fromString(final String s) {
                return stringFromString(s);
            }

            String stringFromFlag(final Flag flag) {
                return flag.getString();
            }

            String stringFromSharedPreferences(final SharedPreferences sharedPreferences) {
                return sharedPreferences.getString(flagName, "");
            }

            // Any non-null Gservices string is returned as is, so it always overrides the default.
            String stringFromString(final String s) {
                return s;
            }
        };
    }

    private static PhenotypeFlag<Boolean> createBooleanFlag(final String gservicesKey, final String packageName, final String flagName, final int flagType, final String sharedPrefsFile, final PhenotypeCache phenotypeCache, final boolean defaultValue) {
        return new PhenotypeFlag<Boolean>(gservicesKey, packageName, flagName, flagType, sharedPrefsFile, phenotypeCache, defaultValue) {
            @Override
            public Boolean fromFlag(final Flag flag) {
                return booleanFromFlag(flag);
            }

            @Override
            public Boolean fromSharedPreferences(final SharedPreferences sharedPreferences) {
                return booleanFromSharedPreferences(sharedPreferences);
            }

            @Override
            public Boolean fromString(final String s) {
                return booleanFromString(s);
            }

            Boolean booleanFromFlag(final Flag flag) {
                return flag.getBoolean();
            }

            Boolean booleanFromSharedPreferences(final SharedPreferences sharedPreferences) {
                // The stored type must match: a non-boolean value under this key makes
                // SharedPreferences throw ClassCastException.
                return sharedPreferences.getBoolean(flagName, false);
            }

            // A string that matches neither zzamx pattern gives null, which sends resolve to the
            // default.
            Boolean booleanFromString(final String s) {
                if (zzamx.bLW.matcher(s).matches()) {
                    return true;
                }
                if (zzamx.bLX.matcher(s).matches()) {
                    return false;
                }
                return null;
            }
        };
    }

    /**
     * Only the first call sets appContext, preferring the application context and falling back to
     * the passed context when that is null. zzsx.init runs on every call, outside the lock, and
     * each call resets debugBypass.
     */
    public static void init(final Context context) {
        synchronized (PhenotypeFlag.LOCK) {
            if (PhenotypeFlag.appContext == null) {
                PhenotypeFlag.appContext = context.getApplicationContext();
                if (PhenotypeFlag.appContext == null) {
                    PhenotypeFlag.appContext = context;
                }
            }
        }
        zzsx.init(context);
        PhenotypeFlag.debugBypass = false;
    }

    // Shared preferences or Phenotype first, then Gservices, then the default value.
    private T resolve(final GoogleApiClient googleApiClient) {
        T result;
        // With debugBypass set, every other source is skipped and the default is returned after a
        // debug log line.
        if (PhenotypeFlag.debugBypass) {
            final String name = String.valueOf(this.flagName);
            String s;
            if (name.length() != 0) {
                s = "Ignoring GService & Phenotype values, using default for flag: ".concat(name);
            }
            else {
                s = "Ignoring GService & Phenotype values, using default for flag: ";
            }
            Log.d("PhenotypeFlag", s);
            result = this.defaultValue;
        }
        else {
            // Checked before any source is read, so a flag used before init fails at once instead
            // of reading through a null context.
            if (PhenotypeFlag.appContext == null) {
                throw new IllegalStateException("Must call PhenotypeFlag.init() first");
            }
            if (!PhenotypeFlag.debugBypassFlag.get()) {
                if (this.sharedPrefsFile != null) {
                    // The file is opened with MODE_PRIVATE on the application context on each
                    // resolve.
                    final SharedPreferences sharedPreferences = PhenotypeFlag.appContext.getSharedPreferences(this.sharedPrefsFile, Context.MODE_PRIVATE);
                    // A missing key does not fall back to Phenotype; resolution goes on to
                    // Gservices.
                    if (sharedPreferences.contains(this.flagName)) {
                        return this.fromSharedPreferences(sharedPreferences);
                    }
                }
                else {
                    Flag flag;
                    // With no client, the cache builds its own client from appContext on a miss
                    // and disconnects it afterwards.
                    if (googleApiClient == null) {
                        flag = this.cache.getFlag(PhenotypeFlag.appContext, this.packageName, this.flagName, this.flagType);
                    }
                    else {
                        flag = this.cache.getFlag(googleApiClient, this.packageName, this.flagName, this.flagType);
                    }
                    // A null Flag, for example after a failed fetch, or a null conversion falls
                    // through to Gservices.
                    if (flag != null) {
                        final T fromFlag = this.fromFlag(flag);
                        if (fromFlag != null) {
                            return fromFlag;
                        }
                    }
                }
            }
            // Reached whenever earlier sources gave nothing, including when debugBypassFlag is
            // true.
            final String gservicesString = zzamx.getString(PhenotypeFlag.appContext.getContentResolver(), this.gservicesKey);
            if (gservicesString != null) {
                final T fromString = this.fromString(gservicesString);
                if (fromString != null) {
                    return fromString;
                }
            }
            result = this.defaultValue;
        }
        return result;
    }

    /**
     * Each conversion may return null to mean no usable value; resolve treats that as absent and
     * moves on to the next source.
     */
    public abstract T fromFlag(final Flag flag);

    public abstract T fromSharedPreferences(final SharedPreferences sharedPreferences);

    public abstract T fromString(final String s);

    /**
     * Resolves with a null client, so a cache miss uses a temporary client built from appContext.
     */
    public T get() {
        return this.getWithApiClient(null);
    }

    /**
     * A non-null cachedValue short-circuits resolution. Otherwise each call runs resolve, which on
     * a cache miss can wait up to a second for a registration and up to another second for the
     * fetch.
     */
    public T getWithApiClient(final GoogleApiClient googleApiClient) {
        if (this.cachedValue != null) {
            return this.cachedValue;
        }
        return this.resolve(googleApiClient);
    }

    /**
     * Holds the package, prefixes, flag type and preferences file, then derives per-flag keys.
     * setGservicePrefix is the only setter, so flagType stays 0 and flagPrefix stays empty.
     */
    @Deprecated
    public static class Builder {
        private PhenotypeCache cache;
        private String flagPrefix;
        private int flagType;
        private String gservicePrefix;
        private String packageName;
        private String sharedPrefsFile;

        @Deprecated
        public Builder(final String packageName) {
            this.packageName = packageName;
            this.gservicePrefix = "";
            this.flagPrefix = "";
            this.flagType = 0;
            this.sharedPrefsFile = null;
            // Every flag built here shares the process-wide cache.
            this.cache = PhenotypeCache.getInstance();
        }

        /**
         * Flags from this builder read the preferences file instead of Phenotype.
         */
        public Builder(final String packageName, final String sharedPrefsFile) {
            this(packageName);
            this.sharedPrefsFile = sharedPrefsFile;
        }

        public PhenotypeFlag<Double> buildFlag(final String name, final double defaultValue) {
            // The Gservices key is the prefix plus the name, so prefix "gms:app:" with name
            // "delay" gives "gms:app:delay". String.valueOf turns a null prefix or name into the
            // text "null".
            final String gservicePrefixValue = String.valueOf(this.gservicePrefix);
            final String nameValue = String.valueOf(name);
            String gservicesKey;
            if (nameValue.length() != 0) {
                gservicesKey = gservicePrefixValue.concat(nameValue);
            }
            else {
                // With an empty name, the key equals the prefix.
                gservicesKey = new String(gservicePrefixValue);
            }
            final String packageName = this.packageName;
            final String flagPrefixValue = String.valueOf(this.flagPrefix);
            final String flagNameValue = String.valueOf(name);
            final String key;
            String flagName;
            // The flag name gets the flag prefix the same way, so with the default empty prefix it
            // equals the name.
            if (flagNameValue.length() != 0) {
                flagName = flagPrefixValue.concat(flagNameValue);
            }
            else {
                flagName = new String(flagPrefixValue);
            }
            final int flagType = this.flagType;
            final String prefsFile = this.sharedPrefsFile;
            final PhenotypeCache cache = this.cache;
            final double value = defaultValue;
            key = gservicesKey;
            return PhenotypeFlag.createDoubleFlag(key, packageName, flagName, flagType, prefsFile, cache, value);
        }

        public PhenotypeFlag<Integer> buildFlag(final String name, final int defaultValue) {
            final String gservicePrefixValue = String.valueOf(this.gservicePrefix);
            final String nameValue = String.valueOf(name);
            String gservicesKey;
            if (nameValue.length() != 0) {
                gservicesKey = gservicePrefixValue.concat(nameValue);
            }
            else {
                gservicesKey = new String(gservicePrefixValue);
            }
            final String packageNameValue = this.packageName;
            final String flagPrefixValue = String.valueOf(this.flagPrefix);
            final String flagNameValue = String.valueOf(name);
            final String key;
            final String packageName;
            String flagName;
            if (flagNameValue.length() != 0) {
                flagName = flagPrefixValue.concat(flagNameValue);
            }
            else {
                flagName = new String(flagPrefixValue);
            }
            final int flagType = this.flagType;
            final String prefsFile = this.sharedPrefsFile;
            final PhenotypeCache cache = this.cache;
            final int value = defaultValue;
            key = gservicesKey;
            packageName = packageNameValue;
            return PhenotypeFlag.createIntegerFlag(key, packageName, flagName, flagType, prefsFile, cache, value);
        }

        public PhenotypeFlag<String> buildFlag(final String name, final String defaultValue) {
            final String gservicePrefixValue = String.valueOf(this.gservicePrefix);
            final String nameValue = String.valueOf(name);
            String gservicesKey;
            if (nameValue.length() != 0) {
                gservicesKey = gservicePrefixValue.concat(nameValue);
            }
            else {
                gservicesKey = new String(gservicePrefixValue);
            }
            final String packageNameValue = this.packageName;
            final String flagPrefixValue = String.valueOf(this.flagPrefix);
            final String flagNameValue = String.valueOf(name);
            final String key;
            final String packageName;
            String flagName;
            if (flagNameValue.length() != 0) {
                flagName = flagPrefixValue.concat(flagNameValue);
            }
            else {
                flagName = new String(flagPrefixValue);
            }
            final int flagType = this.flagType;
            final String prefsFile = this.sharedPrefsFile;
            final PhenotypeCache cache = this.cache;
            final String value = defaultValue;
            key = gservicesKey;
            packageName = packageNameValue;
            return PhenotypeFlag.createStringFlag(key, packageName, flagName, flagType, prefsFile, cache, value);
        }

        /**
         * Uses the same key derivation as the other overloads, reusing nameValue for both keys.
         */
        public PhenotypeFlag<Boolean> buildFlag(final String name, final boolean defaultValue) {
            final String gservicePrefixValue = String.valueOf(this.gservicePrefix);
            final String nameValue = String.valueOf(name);
            String gservicesKey;
            if (nameValue.length() != 0) {
                gservicesKey = gservicePrefixValue.concat(nameValue);
            }
            else {
                gservicesKey = new String(gservicePrefixValue);
            }
            final String flagPrefixValue = String.valueOf(this.flagPrefix);
            String flagName;
            if (nameValue.length() != 0) {
                flagName = flagPrefixValue.concat(nameValue);
            }
            else {
                flagName = new String(flagPrefixValue);
            }
            return PhenotypeFlag.createBooleanFlag(gservicesKey, this.packageName, flagName, this.flagType, this.sharedPrefsFile, this.cache, defaultValue);
        }

        /**
         * Affects only flags built after the call, and returns the builder for chaining.
         */
        public Builder setGservicePrefix(final String gservicePrefix) {
            this.gservicePrefix = gservicePrefix;
            return this;
        }
    }
}
