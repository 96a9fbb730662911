/*
 * Card hosting a vertical RecyclerView of floating sheet speed dial items that pads the regular,
 * non call-to-action section above its first item and below its last. An observer registered on
 * the adapter recomputes these two boundary positions from the adapter's call-to-action position
 * and count on every change, then invalidates the decorations so the spacing decoration reads the
 * new values. A second decoration paints each holder's backgroundColor behind its item.
 */
package com.google.android.libraries.material.speeddial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.libraries.material.circularreveal.cardview.CircularRevealCardView;
import com.google.android.libraries.material.recyclerview.SimpleAdapterDataObserver;

/** Card view that shows the speed dial items for the floating sheet menu expansion style. */
public class SpeedDialCardView extends CircularRevealCardView {

  private final RecyclerView list;

  private int regularSectionTopPosition;
  private int regularSectionBottomPosition;

  /**
   * With 6 items and 2 call-to-action items, position 0 gives top 2 and bottom 5, position 1 gives
   * top 0 and bottom 3, and any other position leaves top 0 and bottom 5.
   */
  private final RecyclerView.AdapterDataObserver dataObserver =
      new SimpleAdapterDataObserver() {
        @Override
        public void handleChange() {
          FloatingSheetSpeedDialAdapter adapter =
              (FloatingSheetSpeedDialAdapter) list.getAdapter();

          // With no adapter the previous positions are kept, as on the constructor's call where
          // both fields are still 0.
          if (adapter != null) {
            regularSectionTopPosition = 0;
            if (adapter.getCallToActionPosition() == 0) {
              regularSectionTopPosition += adapter.getCallToActionCount();
            }

            // An empty adapter gives -1 here, so no item gets bottom padding.
            regularSectionBottomPosition = adapter.getItemCount() - 1;
            if (adapter.getCallToActionPosition() == 1) {
              regularSectionBottomPosition -= adapter.getCallToActionCount();
            }
          }

          // Item offsets depend on the section positions, so compute them again and lay the list
          // out again.
          list.invalidateItemDecorations();
        }
      };

  public SpeedDialCardView(Context context) {
    this(context, null);
  }

  public SpeedDialCardView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    setCardBackgroundColor(ContextCompat.getColor(context, R.color.quantum_white_100));
    setRadius(getResources().getDimension(R.dimen.speed_dial_corner_radius));
    setCardElevation(getResources().getDimension(R.dimen.speed_dial_elevation));

    View.inflate(context, R.layout.mtrl_speed_dial_card_view, this);

    list = findViewById(R.id.list);

    list.setLayoutManager(new LinearLayoutManager(context));
    list.addItemDecoration(new SpeedDialItemSpacingDecoration());
    list.addItemDecoration(new SpeedDialItemBackgroundDecoration());

    verticalPadding =
        getResources().getDimensionPixelOffset(R.dimen.mtrl_list_vertical_padding);

    // Initialize the section positions.
    dataObserver.onChanged();
  }

  public void setAdapter(FloatingSheetSpeedDialAdapter<?> adapter) {
    // Stop observing the previous adapter.
    RecyclerView.Adapter<?> previousAdapter = list.getAdapter();
    // Unregistering before registering also covers passing the same adapter again, since
    // RecyclerView throws when one observer is registered twice.
    if (previousAdapter != null) {
      previousAdapter.unregisterAdapterDataObserver(dataObserver);
    }

    if (adapter != null) {
      adapter.registerAdapterDataObserver(dataObserver);
    }

    list.setAdapter(adapter);

    // Recompute the section positions for the new adapter.
    dataObserver.onChanged();
  }

  private final int verticalPadding;

  class SpeedDialItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private SpeedDialItemSpacingDecoration() {}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);

      int position = holder.getLayoutPosition();

      // A position equal to both boundaries, as with a single regular item, gets padding above and
      // below.
      outRect.set(
          0,
          position == regularSectionTopPosition ? verticalPadding : 0,
          0,
          position == regularSectionBottomPosition ? verticalPadding : 0);
    }
  }

  static class SpeedDialItemBackgroundDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    private SpeedDialItemBackgroundDecoration() {}

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      // Drawing in onDraw paints under the children, so each colored rectangle sits behind its
      // item view.
      int childCount = parent.getChildCount();

      for (int i = 0; i < childCount; i++) {
        View view = parent.getChildAt(i);

        FloatingSheetSpeedDialViewHolder vh =
            (FloatingSheetSpeedDialViewHolder) parent.getChildViewHolder(view);
        int colorInt = vh.backgroundColor;

        // A color with alpha 0 would draw nothing, so it is skipped; the one Paint is reused for
        // every child.
        if (Color.alpha(colorInt) != Color.TRANSPARENT) {
          paint.setColor(colorInt);
          // Adding the translation keeps the background under items that are being moved, such as
          // during item animations.
          c.drawRect(
              view.getLeft() + view.getTranslationX(),
              view.getTop() + view.getTranslationY(),
              view.getRight() + view.getTranslationX(),
              view.getBottom() + view.getTranslationY(),
              paint);
        }
      }
    }
  }
}
