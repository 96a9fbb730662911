/*
 * Shows a BottomSheetFragment subclass in each of three layout types and checks the resulting
 * dialog. Type 0 puts the adapter items in a list with the title shown, and type 1 puts them in a
 * grid, where a null title hides the title view. Type 2 shows a titled dialog with no list view.
 * The tests also check the window: centred at the bottom, using the slide animation and full
 * width, except that a type 2 sheet on a wide screen wraps its width. Item clicks reach the
 * fragment's listener, which records positions in tapped.
 */
package com.google.android.libraries.quantum.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetFragmentTest {

  /** A sheet of three actions; a tap records the position. */
  public static class ActionsSheet extends BottomSheetFragment<ArrayAdapter<String>> {
    int layoutType;
    String title;
    final List<Integer> tapped = new ArrayList<>();

    @Override
    protected ArrayAdapter<String> createAdapter() {
      // getActivity() is only non-null once the fragment is attached, so the adapter can only be
      // built after show() has committed.
      return new ArrayAdapter<>(
          getActivity(), android.R.layout.simple_list_item_1, Arrays.asList("Pay", "Send", "Scan"));
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
      return (parent, view, position, id) -> tapped.add(position);
    }

    @Override
    protected int getLayoutType() {
      return layoutType;
    }

    @Override
    protected String getSheetTitle() {
      return title;
    }
  }

  /**
   * Each call builds a fresh activity, so sheets from earlier calls in the same test never share a
   * fragment manager. The fields are set before show() so they are in place when the dialog is
   * built. show() commits asynchronously, so the looper must be idled before getDialog() returns
   * the built dialog.
   */
  private static ActionsSheet show(int layoutType, String title) {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    ActionsSheet sheet = new ActionsSheet();
    sheet.layoutType = layoutType;
    sheet.title = title;
    sheet.show(activity.getSupportFragmentManager(), "sheet");
    shadowOf(Looper.getMainLooper()).idle();
    return sheet;
  }

  @Test
  public void sheetShowsItsItemsAsAListAGridOrADialogWithItsTitleShownOrHidden() {
    ActionsSheet list = show(0, "Choose");
    AbsListView listView = list.getDialog().findViewById(R.id.bottom_sheet_list_view);
    assertEquals(3, listView.getAdapter().getCount());
    TextView title = list.getDialog().findViewById(R.id.bottom_sheet_title);
    assertEquals(View.VISIBLE, title.getVisibility());
    assertEquals("Choose", title.getText().toString());
    // Position 2 and id 2 pass through performItemClick to the sheet's listener, which records
    // just the position.
    listView.performItemClick(listView.getChildAt(2), 2, 2);
    assertEquals(Arrays.asList(2), list.tapped);
    WindowManager.LayoutParams window = list.getDialog().getWindow().getAttributes();
    assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, window.gravity);
    assertEquals(R.style.SlideUpDownAnimation, window.windowAnimations);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.width);

    // A null title must hide the title view entirely (GONE), not show an empty text.
    ActionsSheet grid = show(1, null);
    AbsListView gridView = grid.getDialog().findViewById(R.id.bottom_sheet_grid_view);
    assertEquals(3, gridView.getAdapter().getCount());
    gridView.performItemClick(gridView.getChildAt(0), 0, 0);
    assertEquals(Arrays.asList(0), grid.tapped);
    assertEquals(
        View.GONE, grid.getDialog().findViewById(R.id.bottom_sheet_title).getVisibility());

    ActionsSheet dialog = show(2, "Rate us");
    // Layout type 2 has no list view, so the lookup returns null while the title is still set.
    assertNull(dialog.getDialog().findViewById(R.id.bottom_sheet_list_view));
    assertEquals(
        "Rate us",
        ((TextView) dialog.getDialog().findViewById(R.id.bottom_sheet_title)).getText().toString());
  }

  @Test
  @Config(qualifiers = "w800dp-h480dp")
  public void onlyADialogSheetOnAWideScreenWrapsItsWidth() {
    assertEquals(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        show(2, "Rate us").getDialog().getWindow().getAttributes().width);
    assertEquals(
        ViewGroup.LayoutParams.MATCH_PARENT,
        show(0, "Choose").getDialog().getWindow().getAttributes().width);
  }
}
