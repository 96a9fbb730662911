/*
 * Builds a nearby-contacts screen: onCreateView inflates the layout, fills its list with four
 * cards named "Test 0" to "Test 3", each with a monogram avatar, and wires the back button to an
 * optional listener. The listener is kept in a field and read only when a click happens, so it can
 * be set before or after the view exists.
 */
package com.google.android.libraries.social.sendkit.ui.nearby;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.libraries.social.sendkit.ui.avatars.AvatarView;

/**
 * Fragment showing nearby contacts for the SendKit UI.
 */
public final class NearbyFragment extends Fragment {
  /**
   * Listener for back button click events.
   */
  public interface OnBackButtonClickListener {
    /**
     * Invoked when back button is clicked.
     */
    void onBackButtonClick();
  }

  private OnBackButtonClickListener backListener;

  public static NearbyFragment newInstance() {
    return new NearbyFragment();
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Not attached here, because the fragment manager adds the returned view to the container
    // itself; the container only supplies layout parameters.
    View view = inflater.inflate(R.layout.sendkit_nearby_view, container, false);

    ViewGroup list = (ViewGroup) view.findViewById(R.id.sendkit_nearby_contact_list);

    // Just a dummy data
    for (int i = 0; i < 4; i++) {
      // Inflated unattached, so the returned view is the card itself rather than the list; the
      // next line then adds it to the list once.
      View card = inflater.inflate(R.layout.sendkit_nearby_contact, list, false);
      list.addView(card);
      AvatarView avatarView =
          (AvatarView) card.findViewById(R.id.sendkit_nearby_contact_avatar);
      // The avatar gets monogram "T" and a name built from the index, so the card for i = 2 shows
      // "Test 2".
      avatarView.setMonogram("T", "Test " + i, null, null);
      TextView name = (TextView) card.findViewById(R.id.sendkit_nearby_contact_name);
      name.setText("Test " + i);
    }
    view.findViewById(R.id.sendkit_nearby_back_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Checked at click time because the listener may be set after the view is built, or
        // cleared with null.
        if (backListener != null) {
          backListener.onBackButtonClick();
        }
      }
    });
    
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * @param backListener Listener to receive back button click events.  To remove, pass in
   *     {@code null}.
   */
  public void setOnBackButtonClickListener(OnBackButtonClickListener backListener) {
    this.backListener = backListener;
  }
}
