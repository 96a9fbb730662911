/*
 * Exercises the speed dial list views under Robolectric. SpeedDialCardView shows a
 * FloatingSheetSpeedDialAdapter's items in its R.id.list RecyclerView and passes clicks through to
 * the items. It puts vertical padding above the regular section and below it, just above the last
 * item, and recomputes this as items are inserted and removed. FloatingSpeedDialAdapter reports
 * the clicked holder and its position to its listener and hides an empty label. Layout only
 * happens when the main looper is idled, so each test idles after changing the adapter and before
 * it reads child positions.
 */
package com.google.android.libraries.material.speeddial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedDialCardViewTest {

  /** A sheet adapter whose last item is the call to action; a click names the item. */
  private static class SheetAdapter extends FloatingSheetSpeedDialAdapter<Object> {
    final List<String> items = new ArrayList<>();
    final List<String> clicked = new ArrayList<>();

    @Override
    protected int getCallToActionPosition() {
      return 1;
    }

    @Override
    protected int getCallToActionCount() {
      return 1;
    }

    @Override
    public FloatingSheetSpeedDialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      TextView view = new TextView(parent.getContext());
      view.setPadding(0, 10, 0, 10);
      // The 10-pixel padding sits inside each row. gapsBelow measures from one view's bottom edge
      // to the next view's top, so this padding never shows up in the gaps.
      return new FloatingSheetSpeedDialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FloatingSheetSpeedDialViewHolder holder, int position) {
      ((TextView) holder.itemView).setText(items.get(position));
      // The position is read at click time through getAdapterPosition, not taken from the bind
      // call. A row shifted by a later insert or remove without a rebind still names its current
      // item.
      holder.itemView.setOnClickListener(
          v -> clicked.add(items.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }

  private AppCompatActivity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The gap the card leaves below each shown item. */
  private static List<Integer> gapsBelow(RecyclerView list) {
    List<Integer> gaps = new ArrayList<>();
    for (int i = 0; i < list.getChildCount() - 1; i++) {
      gaps.add(list.getChildAt(i + 1).getTop() - list.getChildAt(i).getBottom());
    }
    return gaps;
  }

  @Test
  public void cardListsItsAdapterItemsAndAClickReachesTheItem() {
    SpeedDialCardView card = new SpeedDialCardView(activity);
    activity.setContentView(card);
    SheetAdapter adapter = new SheetAdapter();
    adapter.items.addAll(Arrays.asList("Send", "Request", "Split", "More"));
    card.setAdapter(adapter);
    // Until the looper is idled the RecyclerView has not laid out, and getChildCount would be 0.
    idle();

    RecyclerView list = card.findViewById(R.id.list);
    assertEquals(4, list.getChildCount());
    for (int i = 0; i < 4; i++) {
      assertEquals(adapter.items.get(i), ((TextView) list.getChildAt(i)).getText().toString());
    }
    list.getChildAt(1).performClick();
    assertEquals(Arrays.asList("Request"), adapter.clicked);

    // The regular section (all but the call to action at the bottom) is padded above and below.
    int padding = activity.getResources().getDimensionPixelOffset(R.dimen.mtrl_list_vertical_padding);
    assertEquals(padding, list.getChildAt(0).getTop());
    assertEquals(Arrays.asList(0, 0, padding), gapsBelow(list));
  }

  @Test
  public void regularSectionPaddingFollowsInsertedAndRemovedItems() {
    SpeedDialCardView card = new SpeedDialCardView(activity);
    activity.setContentView(card);
    SheetAdapter adapter = new SheetAdapter();
    adapter.items.addAll(Arrays.asList("Send", "Request", "More"));
    card.setAdapter(adapter);
    RecyclerView list = card.findViewById(R.id.list);
    // With no item animator, inserts and removals settle in the next layout pass. Gaps read after
    // idle() then reflect the final positions rather than views that are still animating.
    list.setItemAnimator(null);
    idle();
    int padding = activity.getResources().getDimensionPixelOffset(R.dimen.mtrl_list_vertical_padding);
    assertEquals(Arrays.asList(0, padding), gapsBelow(list));

    // "Split" is inserted at 2, ahead of "More". The padding gap must follow and again sit
    // directly above the last item, now at index 3.
    adapter.items.add(2, "Split");
    adapter.notifyItemInserted(2);
    idle();
    assertEquals(Arrays.asList(0, 0, padding), gapsBelow(list));

    // Removing "Send" must move the top padding onto the new first child, "Request", and leave two
    // gaps with the padding last.
    adapter.items.remove(0);
    adapter.notifyItemRemoved(0);
    idle();
    assertEquals(padding, list.getChildAt(0).getTop());
    assertEquals(Arrays.asList(0, padding), gapsBelow(list));
  }

  /** A floating speed dial with labelled items; the last one has no label. */
  private static class DialAdapter extends FloatingSpeedDialAdapter {
    /**
     * The third label is the empty string, which the adapter should hide rather than show as a
     * blank label.
     */
    final List<String> labels = Arrays.asList("Scan", "Pay", "");

    DialAdapter(AppCompatActivity activity) {
      super(activity);
    }

    @Override
    public void onBindViewHolder(FloatingSpeedDialViewHolder holder, int position) {
      holder.setLabel(labels.get(position));
      holder.setContentDescription("item " + position);
    }

    @Override
    public int getItemCount() {
      return labels.size();
    }
  }

  @Test
  public void floatingSpeedDialReportsTheClickedItemAndHidesAnEmptyLabel() {
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    DialAdapter adapter = new DialAdapter(activity);
    List<Object> selected = new ArrayList<>();
    // The listener records the holder and then the position, so selected holds exactly two entries
    // per click: the holder at 0 and the boxed position at 1.
    adapter.setOnItemSelectedListener(
        (holder, position) -> {
          selected.add(holder);
          selected.add(position);
        });
    list.setAdapter(adapter);
    activity.setContentView(list);
    idle();

    assertEquals(3, list.getChildCount());
    View pay = list.getChildAt(1);
    pay.performClick();
    // The reported holder must be the very holder the RecyclerView keeps for the clicked view, not
    // just an equal one.
    assertSame(list.getChildViewHolder(pay), selected.get(0));
    assertEquals(1, selected.get(1));
    assertEquals("item 1", pay.getContentDescription());

    // The two items with text keep their label VISIBLE. The empty third label is GONE rather than
    // INVISIBLE, so it takes no space.
    assertEquals(
        View.VISIBLE, pay.findViewById(R.id.mtrl_internal_speed_dial_item_label).getVisibility());
    assertEquals(
        View.GONE,
        list.getChildAt(2).findViewById(R.id.mtrl_internal_speed_dial_item_label).getVisibility());
  }
}
