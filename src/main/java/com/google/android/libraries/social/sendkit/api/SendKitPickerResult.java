package com.google.android.libraries.social.sendkit.api;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.social.content.ParcelableMessageNano;
import com.google.android.libraries.social.sendkit.proto.nano.SelectedSendTargets;
import com.google.android.libraries.social.sendkit.utils.YentaUtil;
import com.google.social.graph.autocomplete.client.AutocompleteSession;
import com.google.social.graph.autocomplete.client.android.Autocomplete;
import com.google.social.graph.autocomplete.client.common.ClientConfig;

/**
 * What the picker hands back: the selected targets and the autocomplete session they were picked
 * in, so the receiver can close the session (for example with SEND) once it has used them.
 */
public final class SendKitPickerResult implements Parcelable {

  private final SelectedSendTargets selectedSendTargets;
  private final String accountName;
  private final int clientId;
  /** The live session, or a parceled one that still needs its client (see below). */
  private AutocompleteSession session;
  private boolean rehydrated;

  public SendKitPickerResult(AutocompleteSession session, SelectedSendTargets selectedSendTargets,
      String accountName, int clientId) {
    this.session = session;
    this.selectedSendTargets = selectedSendTargets;
    this.accountName = accountName;
    this.clientId = clientId;
    rehydrated = true;
  }

  private SendKitPickerResult(Parcel in) {
    selectedSendTargets = in.<ParcelableMessageNano>readParcelable(
        ParcelableMessageNano.class.getClassLoader()).getMessage(new SelectedSendTargets());
    accountName = in.readString();
    clientId = in.readInt();
    session = in.readParcelable(Autocomplete.getAutocompleteSessionClassLoader());
    rehydrated = false;
  }

  /** The targets themselves, not a copy: a change to them changes this result. */
  public SelectedSendTargets getSelectedSendTargets() {
    return selectedSendTargets;
  }

  /**
   * The session the targets were picked in. A session read from a parcel is first joined to the
   * autocomplete client of the result's account and client id.
   */
  public AutocompleteSession getAutocompleteSession(Context context) {
    if (!rehydrated && session != null) {
      session = Autocomplete.builder()
          .setApplicationContext(context.getApplicationContext())
          .setAccount(accountName)
          .setClientConfig(new ClientConfig(YentaUtil.getYentaClientId(clientId)))
          .useBuilderCache()
          .build()
          .rehydrateAutocompleteSession((Parcelable) session);
      rehydrated = true;
    }
    return session;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(new ParcelableMessageNano(selectedSendTargets), flags);
    dest.writeString(accountName);
    dest.writeInt(clientId);
    // Only an AndroidLibAutocompleteSession can be parceled; another kind of session stays behind.
    dest.writeParcelable(session instanceof Parcelable ? (Parcelable) session : null, flags);
  }

  public static final Creator<SendKitPickerResult> CREATOR = new Creator<SendKitPickerResult>() {
    @Override
    public SendKitPickerResult createFromParcel(Parcel in) {
      return new SendKitPickerResult(in);
    }

    @Override
    public SendKitPickerResult[] newArray(int size) {
      return new SendKitPickerResult[size];
    }
  };
}
