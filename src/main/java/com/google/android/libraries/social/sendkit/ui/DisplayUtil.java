package com.google.android.libraries.social.sendkit.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.social.sendkit.ui.avatars.AvatarView;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;

/**
 * Utility methods for generating display text for contacts.
 *
 */
public final class DisplayUtil {
  /**
   * Get the text to show to the user for a given ContactMethodField.
   * For email and phone fields, returns the value of the field.
   * For fields targeting in-app communication, returns the name of the app.
   */
  public static String getDisplayMethodText(
      ContactMethodField field, Config config, Resources res) {
    // Types other than those listed return null.
    switch (field.getType()) {
      case EMAIL:
      case PHONE:
        return field.getValue().toString();
      case IN_APP_NOTIFICATION_TARGET:
        // A null or empty app name falls back to the generic in-app string.
        if (TextUtils.isEmpty(config.clientAppName)) {
          return res.getString(R.string.sendkit_ui_in_app_primary_method_gaia);
        }
        return config.clientAppName;
      default:
        return null;
    }
  }

  /**
   * Get the text to show to the user for a given ContactMethodField in a dropdown.
   * For email and phone fields, returns the value of the field.
   * For fields targeting in-app communication, returns a string naming the client app.
   */
  public static String getDisplayMethodTextForDropdown(
      ContactMethodField field, Config config, Resources res) {
    // Only in-app targets differ from getDisplayMethodText; the app name is wrapped in the
    // send-via string.
    if (field.getType() == ContactMethodField.ContactMethodType.IN_APP_NOTIFICATION_TARGET) {
      if (TextUtils.isEmpty(config.clientAppName)) {
        return res.getString(R.string.sendkit_ui_in_app_primary_method_gaia);
      }
      return res.getString(R.string.sendkit_ui_send_via_app, config.clientAppName);
    }
    return getDisplayMethodText(field, config, res);
  }

  /**
   * Show a given avatar with the given data.
   */
  public static void showAvatar(String thumbnailUri, String monogram, String lookupKey,
      AvatarView avatarView) {
    if (thumbnailUri == null) {
      avatarView.setMonogram(monogram, lookupKey, null, null);
    } else if (thumbnailUri != null && thumbnailUri.startsWith("content://")) {
      avatarView.setLocalContactPhoto(thumbnailUri);
    } else {
      avatarView.setProfilePhoto(thumbnailUri);
    }

    avatarView.setVisibility(View.VISIBLE);
  }

  /**
   * Add appropriate properties to the given avatar's background and image to show it as selected.
   */
  public static void setSelectedAvatarProperties(
      View background, ImageView avatarImage, Config config) {
    // The background must be a GradientDrawable, or this throws ClassCastException.
    GradientDrawable drawable = (GradientDrawable) background.getBackground();

    // An explicit color takes precedence over the color resource id.
    if (config.actionBarConfig.color != null) {
      drawable.setColor(config.actionBarConfig.color);
    } else {
      Context context = background.getContext();
      drawable.setColor(ContextCompat.getColor(
          context, config.actionBarConfig.colorResId));
    }

    avatarImage.setImageResource(R.drawable.quantum_ic_check_white_24);
  }

  /**
   * Execute the given runnable after the next layout pass on the given view.
   * Returns immediately. Execution is done on the UI thread.
   */
  public static void runOnNextGlobalLayout(final View view, final Runnable runnable) {
    // A null view or runnable makes this a no-op.
    if (view == null || runnable == null) {
      return;
    }

    // The listener fires once: it removes itself after the runnable returns.
    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        runnable.run();

        // We are done with this listener now.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
          view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      }
    });
  }
}
