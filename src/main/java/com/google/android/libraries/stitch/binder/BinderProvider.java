/*
 * Lazily builds one Binder per provider on the first request and returns that same instance
 * afterwards. The first get call creates the binder from the caller's context and, when
 * attachRootBinder is set, attaches the root binder as its parent. It then runs the initializer,
 * which binds a generated root module if that class exists, followed by a manifest-driven module.
 * Double-checked locking on a volatile field builds the binder only once, even under concurrent
 * calls.
 */
package com.google.android.libraries.stitch.binder;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public final class BinderProvider {
    private final boolean attachRootBinder;
    private volatile Binder binder;
    private final Object binderInitLock = new Object();
    private final Initializer initializer;

    /**
     * Binds the generated root module when its class can be loaded, then binds an
     * AndroidManifestModule. A missing class only logs a warning and leaves the name set null. An
     * existing class that cannot be instantiated throws IllegalStateException.
     */
    public static class Initializer {
        public void initBinder(Context context, Binder binder) {
            Set<String> sourceModuleNames = null;
            try {
                RootModule rootModule = (RootModule) Class.forName("welrivio.root.RootModule$Generated").newInstance();
                sourceModuleNames = rootModule.getSourceModuleNames();
                binder.bind(rootModule);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Failed to instantiate root module welrivio.root.RootModule$Generated", e);
            } catch (InstantiationException e) {
                throw new IllegalStateException("Failed to instantiate root module welrivio.root.RootModule$Generated", e);
            } catch (ClassNotFoundException e) {
                // sourceModuleNames stays null on this path.
                if (Log.isLoggable("Binder", Log.WARN)) {
                    Log.w("Binder", "To use Binder more efficiently, your android_binary target should include \"//java/com/google/android/libraries/stitch/binder:rootmodule\" in srcs.");
                }
            }
            // Reached on every path that does not throw. It receives the root module's source
            // names, or null when the class was not found.
            binder.bind(new AndroidManifestModule(context, sourceModuleNames));
        }
    }

    BinderProvider(boolean attachRootBinder, Initializer initializer) {
        this.attachRootBinder = attachRootBinder;
        this.initializer = initializer;
    }

    /**
     * Only the first caller's context builds the binder; contexts passed to later calls are
     * ignored.
     */
    public Binder get(Context context) {
        if (this.binder == null) {
            synchronized (this.binderInitLock) {
                if (this.binder == null) {
                    Binder newBinder = new Binder(context);
                    if (this.attachRootBinder) {
                        newBinder.attachParent(Binder.getRootBinder(context));
                    }
                    if (this.initializer != null) {
                        this.initializer.initBinder(context, newBinder);
                    }
                    // The binder is published only after parent attachment and initialization
                    // finish, so other threads never see a partly set-up binder. If the
                    // initializer throws, the field stays null and the next call retries.
                    this.binder = newBinder;
                }
            }
        }
        return this.binder;
    }
}
