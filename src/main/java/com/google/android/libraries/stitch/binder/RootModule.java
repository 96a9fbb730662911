/*
 * Root module that also reports the names of its source modules.
 */
package com.google.android.libraries.stitch.binder;

import java.util.Set;

public interface RootModule extends Module {
    Set<String> getSourceModuleNames();
}
