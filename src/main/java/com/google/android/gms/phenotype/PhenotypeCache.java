/*
 * A process-wide cache of Flag values, keyed by package, flag name and flag type, with a
 * read-write lock guarding its maps. getFlag first asks lookupCachedFlag, which returns a holder
 * when the answer is settled (the holder may contain null) or returns null on a miss. Only a miss
 * reaches fetchFlag, which awaits the remote Phenotype call and stores a successful result. If
 * pendingResults has a registration for the package, that registration is awaited before the cache
 * is consulted.
 */
package com.google.android.gms.phenotype;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PhenotypeCache {
    /**
     * The constructor is private, so getInstance is the only way to reach a cache.
     */
    private static final PhenotypeCache instance;
    private final Map<CacheKey, Flag> flagCache;
    private final ReadWriteLock lock;
    private final PhenotypeApi phenotypeApi;
    /**
     * For a package in this set, a cache miss becomes a settled null answer, so no remote fetch is
     * made.
     */
    private final Set<String> knownPackages;
    /**
     * Registration results per package name; isPackageReady waits on the entry for a flag's
     * package before any lookup.
     */
    private final Map<String, PendingResult<Status>> pendingResults;
    private final Map<String, String> stringCache;

    static {
        instance = new PhenotypeCache();
    }

    private PhenotypeCache() {
        this.lock = new ReentrantReadWriteLock();
        this.flagCache = new HashMap<CacheKey, Flag>();
        this.stringCache = new HashMap<String, String>();
        this.knownPackages = new HashSet<String>();
        this.pendingResults = new HashMap<String, PendingResult<Status>>();
        this.phenotypeApi = Phenotype.PhenotypeApi;
    }

    private Flag fetchFlag(final GoogleApiClient googleApiClient, final CacheKey cacheKey) {
        // The remote call is awaited for at most one second before the write lock is taken, so no
        // lock is held while waiting.
        final PhenotypeApi.FlagResult flagResult = this.phenotypeApi.getFlag(googleApiClient, cacheKey.packageName, cacheKey.flagName, cacheKey.flagType).await(1000L, TimeUnit.MILLISECONDS);
        this.lock.writeLock().lock();
        try {
            // Another thread may have stored this key while this one waited; its entry wins, so
            // callers see one value per key.
            if (this.flagCache.containsKey(cacheKey)) {
                return this.flagCache.get(cacheKey);
            }
            if (!flagResult.getStatus().isSuccess()) {
                // Nothing is stored on an unsuccessful status, so the next lookup for this key
                // misses again and retries the fetch.
                return null;
            }
            final Flag flag = flagResult.getFlag();
            this.flagCache.put(cacheKey, flag);
            return flag;
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    public static PhenotypeCache getInstance() {
        return PhenotypeCache.instance;
    }

    /**
     * Returns a holder when the answer is settled and null only when the caller must fetch. For
     * example, an unready package gives a holder of null, so getFlag returns null without
     * fetching.
     */
    private ValueHolder<Flag> lookupCachedFlag(final CacheKey cacheKey) {
        if (!this.isPackageReady(cacheKey.packageName)) {
            return new ValueHolder<Flag>(null);
        }
        this.lock.readLock().lock();
        try {
            if (!this.flagCache.containsKey(cacheKey)) {
                if (this.knownPackages.contains(cacheKey.packageName)) {
                    return new ValueHolder<Flag>(null);
                }
                return null;
            } else {
                return new ValueHolder<Flag>(this.flagCache.get(cacheKey));
            }
        } finally {
            this.lock.readLock().unlock();
        }
    }

    private boolean isPackageReady(final String packageName) {
        this.lock.readLock().lock();
        PendingResult<Status> pendingResult;
        try {
            pendingResult = this.pendingResults.get(packageName);
        } finally {
            this.lock.readLock().unlock();
        }
        // The read lock is already released here, so waiting on a slow registration does not block
        // fetchFlag's write lock.
        if (pendingResult != null) {
            // Allowed only off the main looper, because a pending registration makes this thread
            // block.
            Preconditions.checkState(Looper.myLooper() != Looper.getMainLooper(), "getFlag must not be called on the UI thread when flag values are not cached.");
            final Status status = pendingResult.await(1000L, TimeUnit.MILLISECONDS);
            return status.isSuccess();
        }
        return true;
    }

    public Flag getFlag(final Context context, final String packageName, final String flagName, final int flagType) {
        final CacheKey key = new CacheKey(packageName, flagName, flagType);
        final ValueHolder<Flag> lookupCachedFlag = this.lookupCachedFlag(key);
        if (lookupCachedFlag != null) {
            return lookupCachedFlag.value;
        }
        // A temporary client is built only on a miss, and the finally block disconnects it even if
        // the fetch throws.
        final GoogleApiClient client = new GoogleApiClient.Builder(context).addApi(Phenotype.API).build();
        client.connect();
        try {
            return this.fetchFlag(client, key);
        } finally {
            client.disconnect();
        }
    }

    public Flag getFlag(final GoogleApiClient googleApiClient, final String packageName, final String flagName, final int flagType) {
        final CacheKey key = new CacheKey(packageName, flagName, flagType);
        final ValueHolder<Flag> lookupCachedFlag = this.lookupCachedFlag(key);
        if (lookupCachedFlag != null) {
            return lookupCachedFlag.value;
        }
        return this.fetchFlag(googleApiClient, key);
    }

    /**
     * Equality and hash use all three fields through Guava's null-safe Objects helpers, so keys
     * that differ only in flag type are separate entries.
     */
    static class CacheKey {
        final String flagName;
        final int flagType;
        final String packageName;

        CacheKey(final String packageName, final String flagName, final int flagType) {
            this.packageName = packageName;
            this.flagName = flagName;
            this.flagType = flagType;
        }

        @Override
        public boolean equals(final Object o) {
            return this == o || (o instanceof CacheKey && Objects.equal(this.packageName, ((CacheKey) o).packageName) && Objects.equal(this.flagName, ((CacheKey) o).flagName) && Objects.equal(this.flagType, ((CacheKey) o).flagType));
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(this.packageName, this.flagName, this.flagType);
        }

        @Override
        public String toString() {
            final String packageName = this.packageName;
            final String flagName = this.flagName;
            final int flagType = this.flagType;
            final StringBuilder sb = new StringBuilder(23 + String.valueOf(packageName).length() + String.valueOf(flagName).length());
            // Formats the key as CacheKey[package/flag/type], for example CacheKey[pkg/foo/0].
            sb.append("CacheKey[").append(packageName).append("/").append(flagName).append("/").append(flagType).append("]");
            return sb.toString();
        }
    }

    /**
     * Wraps a settled lookup so that a held null (the answer is null) differs from a null holder
     * (not cached yet).
     */
    static class ValueHolder<T> {
        final T value;

        public ValueHolder(final T value) {
            this.value = value;
        }
    }
}
