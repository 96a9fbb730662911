/*
 * Implements PermissionRequestor by passing each call straight to the runtime permission methods
 * on Context and Activity, which exist from API level 23. @TargetApi only tells lint about that
 * level, and this class does no version check itself.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;

import com.google.android.libraries.social.permissionmanager.PermissionRequestor;

@TargetApi(23)
final class SendKitPermissionRequestor implements PermissionRequestor {

    @Override
    public int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
