/*
 * Supplies the clearcut implementations that the adapter binds: a logger factory that wraps Play
 * services loggers, and three placeholder types with no behavior of their own.
 */
package com.google.android.libraries.gcoreclient.clearcut.impl;

import android.content.Context;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutApi;
import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutLogger;
import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutLoggerFactory;
import com.google.android.libraries.gcoreclient.clearcut.GcoreCountersBucketAliasFactory;
import com.google.android.libraries.gcoreclient.clearcut.GcoreCountersFactory;

/**
 * Factory for the clearcut implementations. Every call returns a new instance.
 */
public class StitchModule {
    public GcoreClearcutLoggerFactory getGcoreClearcutLoggerFactory() {
        return new GcoreClearcutLoggerFactory() {
            @Override
            public GcoreClearcutLogger getGcoreClearcutLogger(
                    Context context, String logSource, String clientPackageName) {
                // Each call creates a separate ClearcutLogger from the given context, log source
                // and client package name and wraps it, so asking twice for the same source gives
                // two loggers.
                return new GcoreClearcutLoggerImpl(
                        new ClearcutLogger(context, logSource, clientPackageName));
            }
        };
    }

    public GcoreCountersFactory getGcoreCountersFactory() {
        // An anonymous implementation that adds no methods; the next two getters follow the same
        // pattern.
        return new GcoreCountersFactory() {};
    }

    public GcoreCountersBucketAliasFactory getGcoreCountersBucketAliasFactory() {
        return new GcoreCountersBucketAliasFactory() {};
    }

    public GcoreClearcutApi.Builder getGcoreClearcutApiBuilder() {
        return new GcoreClearcutApi.Builder() {};
    }
}
