/*
 * Binds an ApiaryAuthDataFactory into a Binder, creating one shared ApiaryModule on first use and
 * reusing it for later bindings.
 */
package com.google.android.libraries.social.rpc.apiary;

import android.content.Context;

import com.google.android.libraries.stitch.binder.Binder;

/**
 * Class that adapts for the providers interface
 */
public final class ApiaryModule$Adapter {
    // Key for ApiaryAuthDataFactory
    public static final String APIARYAUTHDATAFACTORY = ApiaryAuthDataFactory.class.getName();

    private static ApiaryModule module;

    public static void bindApiaryAuthDataFactory(Context context, Binder binder) {
        if (module == null) {
            module = new ApiaryModule();
        }
        // Each call asks the module for a new factory, so every binding gets its own empty
        // per-scope cache.
        binder.bind(ApiaryAuthDataFactory.class, module.apiaryAuthDataFactory(context));
    }

}
