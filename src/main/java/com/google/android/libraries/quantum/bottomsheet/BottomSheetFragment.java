package com.google.android.libraries.quantum.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * An implementation of {@link DialogFragment} that shows the content of a bottom sheet.
 * {@code BottomSheetFragment} will show the content of the bottom sheet using a {@link ListView},
 * a {@link GridView}, or a plain dialog layout, depending on the result of
 * {@link BottomSheetFragment#getLayoutType}.
 *
 * @param <T> a class that extends {@link ListAdapter} and specifies the type of adapter to be
 *     set on the list or grid view
 */
public abstract class BottomSheetFragment<T extends ListAdapter> extends DialogFragment {

  private T adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The sheet draws its own title view, so the dialog's title bar is removed. Theme 0 keeps the
    // default theme for this style.
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A new adapter is created each time the view is created, not once per fragment.
    adapter = createAdapter();

    View layout;
    // getLayoutType() is read again for the error message and in getLayoutWidth(), so it must
    // return the same value every time: 0 list, 1 grid, 2 dialog.
    switch (getLayoutType()) {
      case 0:
        layout = inflater.inflate(R.layout.bottom_sheet_list_fragment, container, false);
        ListView listView = (ListView) layout.findViewById(R.id.bottom_sheet_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(getItemClickListener());
        break;
      case 1:
        layout = inflater.inflate(R.layout.bottom_sheet_grid_fragment, container, false);
        GridView gridView = (GridView) layout.findViewById(R.id.bottom_sheet_grid_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(getItemClickListener());
        break;
      case 2:
        layout = inflater.inflate(R.layout.bottom_sheet_dialog_fragment, container, false);
        break;
      default:
        // Any layout type outside 0 to 2 fails at view creation, not later.
        throw new IllegalStateException("Unsupported layout type: " + getLayoutType());
    }

    String titleText = getSheetTitle();
    // Each of the three layouts must contain bottom_sheet_title. TextUtils.isEmpty treats null
    // like "", so a null or empty title hides the view.
    TextView titleView = (TextView) layout.findViewById(R.id.bottom_sheet_title);
    if (TextUtils.isEmpty(titleText)) {
      titleView.setVisibility(View.GONE);
    } else {
      titleView.setText(titleText);
      titleView.setVisibility(View.VISIBLE);
    }

    return layout;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Window settings go here and not in onCreateView, because they apply to the dialog's window.
    // The sheet is pinned to the bottom edge and slides in and out.
    getDialog().getWindow().setLayout(getLayoutWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
    getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    getDialog().getWindow().setWindowAnimations(R.style.SlideUpDownAnimation);
  }

  private int getLayoutWidth() {
    // Only dialog-type sheets on screens wider than 600 dp wrap their content. Everything else
    // uses -1, ViewGroup.LayoutParams.MATCH_PARENT, and spans the full width.
    boolean layoutWidthAsContent =
        getLayoutType() == 2 && getScreenWidthDp(getActivity()) > 600;
    return layoutWidthAsContent ? ViewGroup.LayoutParams.WRAP_CONTENT : -1;
  }

  public static int getScreenWidthDp(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(displayMetrics);
    int displayMetricsWidth = displayMetrics.widthPixels;
    float displayMetricsDensity = displayMetrics.density;
    // Pixels divided by density, truncated. For example, 1080 px at density 2.625 gives 411 dp.
    return (int) (displayMetricsWidth / displayMetricsDensity);
  }

  // Methods to be overridden by clients
  /** Creates an instance of the adapter to be set on the list or grid view in this fragment. */
  protected abstract T createAdapter();

  /**
   * Returns the {@link AdapterView.OnItemClickListener} set on the list or grid view to handle
   * taps on items.
   */
  protected abstract AdapterView.OnItemClickListener getItemClickListener();

  /**
   * Returns the content layout type of the bottom sheet: 0 for a list, 1 for a grid and 2 for a
   * dialog.
   */
  protected abstract int getLayoutType();

  /** Returns a title string to be shown for the bottom sheet. */
  protected abstract String getSheetTitle();
}
