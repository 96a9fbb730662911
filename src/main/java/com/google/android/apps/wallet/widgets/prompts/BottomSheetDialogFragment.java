/*
 * Shows a dialog pinned to the bottom of the screen whose title, image, message and two button
 * labels come from resource ids that a subclass passes to setResIds before the view is inflated.
 * onCreateView fills the layout and sends both button clicks to onClick. onStart styles the window
 * and wires up the Back key and a fling detector. Back, a downward fling and dismiss() end in
 * onDismissed, and the buttons end in their callbacks, which subclasses override;
 * onPositiveButtonPressed must be supplied.
 */
package com.google.android.apps.wallet.widgets.prompts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;

public abstract class BottomSheetDialogFragment extends DialogFragment
    implements View.OnClickListener {
  /**
   * These ids stay 0 until setResIds runs, and onCreateView rejects a 0 in any of them.
   */
  private int titleResId;
  private int imageResId;
  private int messageResId;
  private int positiveButtonTextResId;
  private int negativeButtonTextResId;
  private GestureDetectorCompat gestureDetector;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The dialog gets no title bar, so the layout's own title view is the only heading.
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
  }

  /**
   * Must be called before onCreateView, in practice from a subclass's onCreate, since the ids are
   * read only there.
   */
  protected void setResIds(int titleResId, int imageResId, int messageResId,
      int positiveButtonTextResId, int negativeButtonTextResId) {
    this.titleResId = titleResId;
    this.imageResId = imageResId;
    this.messageResId = messageResId;
    this.positiveButtonTextResId = positiveButtonTextResId;
    this.negativeButtonTextResId = negativeButtonTextResId;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Each check throws IllegalArgumentException while its id is still 0, so a subclass that
    // skipped setResIds fails here instead of showing blank views.
    Preconditions.checkArgument(titleResId != 0);
    Preconditions.checkArgument(imageResId != 0);
    Preconditions.checkArgument(messageResId != 0);
    Preconditions.checkArgument(positiveButtonTextResId != 0);
    Preconditions.checkArgument(negativeButtonTextResId != 0);

    View view = inflater.inflate(R.layout.wallet_bottom_sheet_dialog_fragment, container, false);
    TextView title = (TextView) view.findViewById(R.id.BottomSheetTitle);
    title.setText(titleResId);
    ImageView image = (ImageView) view.findViewById(R.id.BottomSheetImage);
    image.setImageResource(imageResId);
    TextView message = (TextView) view.findViewById(R.id.BottomSheetMessage);
    message.setText(messageResId);
    Button positiveButton = (Button) view.findViewById(R.id.BottomSheetPositiveButton);
    positiveButton.setText(positiveButtonTextResId);
    positiveButton.setOnClickListener(this);
    Button negativeButton = (Button) view.findViewById(R.id.BottomSheetNegativeButton);
    negativeButton.setText(negativeButtonTextResId);
    negativeButton.setOnClickListener(this);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Full width and content height, with bottom gravity below, so the sheet spans the screen and
    // sits on its lower edge.
    getDialog().getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
    getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    getDialog().getWindow().setWindowAnimations(R.style.SlideUpDownAnimation);
    getDialog().setCanceledOnTouchOutside(true);
    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of Back calls onDismissed, so one press reports once; returning false
        // leaves the default Back handling free to close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          onDismissed();
        }
        return false;
      }
    });
    // The detector is rebuilt on each start, and touches on the root view feed it so that a
    // downward fling can close the sheet.
    gestureDetector = new GestureDetectorCompat(getContext(), new BottomSheetGestureListener());
    if (getView() != null) {
      getView().setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return gestureDetector.onTouchEvent(event);
        }
      });
    }
  }

  @Override
  public void onClick(View view) {
    // Clicks from any other view return early and leave the sheet showing.
    switch (view.getId()) {
      case R.id.BottomSheetPositiveButton:
        this.onPositiveButtonPressed();
        break;
      case R.id.BottomSheetNegativeButton:
        this.onNegativeButtonPressed();
        break;
      default:
        return;
    }
    // After either button callback the fragment removes itself in a transaction instead of calling
    // dismiss(), so this class's dismiss() override and its extra onDismissed call are skipped on
    // this path.
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    fragmentManager.beginTransaction()
        .remove(this)
        .commit();
  }

  @Override
  public void dismiss() {
    // Closes through the base class first, then runs the subclass hook.
    super.dismiss();
    onDismissed();
  }

  /**
   * An empty hook, reached from Back, a downward fling, dismiss() and the default negative path.
   */
  public void onDismissed() {}

  /**
   * By default, declining counts as a dismissal.
   */
  public void onNegativeButtonPressed() {
    onDismissed();
  }

  public abstract void onPositiveButtonPressed();


  final class BottomSheetGestureListener extends GestureDetector.SimpleOnGestureListener {
    private BottomSheetGestureListener() {}

    @Override
    public boolean onDown(MotionEvent e) {
      // Returning true on the down event claims the gesture, which the detector needs in order to
      // report the later fling.
      return true;
    }

    // A downward fling longer than a touch target dismisses the sheet
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Only vertical travel counts, and velocity is ignored. For example, with the dimension at
      // 48 px, a fling from y=100 to y=160 closes the sheet (160 > 148), while one ending at y=140
      // falls through to the default, which returns false.
      if (e2.getY() > e1.getY() + getResources().getDimension(R.dimen.minimum_touch_target)) {
        onDismissed();
        getActivity().getSupportFragmentManager().beginTransaction()
            .remove(BottomSheetDialogFragment.this)
            .commit();
        return true;
      } else {
        return super.onFling(e1, e2, velocityX, velocityY);
      }
    }
  }
}
