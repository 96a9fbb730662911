package com.google.android.libraries.social.sendkit.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * An app the user can share with instead of picking people: its name and icon, shown in the
 * picker's apps tray, and the intent started when it is tapped. The host marshals each one into
 * {@code Config.intentHandler} with {@code SendKitUtil.marshall}.
 */
public final class IntentHandler implements Parcelable {

  private final CharSequence name;
  private final Bitmap icon;
  private final Intent intent;

  public IntentHandler(CharSequence name, Bitmap icon, Intent intent) {
    this.name = name;
    this.icon = icon;
    this.intent = intent;
  }

  private IntentHandler(Parcel in) {
    name = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    icon = in.readParcelable(Bitmap.class.getClassLoader());
    intent = in.readParcelable(Intent.class.getClassLoader());
  }

  public CharSequence getName() {
    return name;
  }

  public Bitmap getIcon() {
    return icon;
  }

  public Intent getIntent() {
    return intent;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    TextUtils.writeToParcel(name, dest, flags);
    dest.writeParcelable(icon, flags);
    dest.writeParcelable(intent, flags);
  }

  public static final Creator<IntentHandler> CREATOR = new Creator<IntentHandler>() {
    @Override
    public IntentHandler createFromParcel(Parcel in) {
      return new IntentHandler(in);
    }

    @Override
    public IntentHandler[] newArray(int size) {
      return new IntentHandler[size];
    }
  };
}
