/*
 * Lays out IntentHandler entries as rows of equal-width tiles, and each tile launches its intent
 * when tapped. Rendering needs the parent's measured width, so each constructor schedules
 * onGlobalLayout to run on the next layout pass. Entries passed to setEntries before then are
 * stored and rendered at that point, and entries passed later render at once. Each render rebuilds
 * every row from scratch.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.libraries.social.sendkit.api.IntentHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders the shareable apps (also referred to as sharing options). Rendered as a grid.
 */
public final class ShareableAppsGrid extends LinearLayout {

    /**
     * Becomes true after the first layout pass. From then on setEntries renders immediately.
     */
    private boolean initialLayoutComplete = false;
    private List<IntentHandler> entries = new ArrayList<>();
    /**
     * Default column count when setNumEntriesPerRow is not called.
     */
    private int numEntriesPerRow = 3;

    public ShareableAppsGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
        DisplayUtil.runOnNextGlobalLayout(this, new Runnable() {
            @Override
            public void run() {
                onGlobalLayout();
            }
        });
    }

    public ShareableAppsGrid(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        DisplayUtil.runOnNextGlobalLayout(this, new Runnable() {
            @Override
            public void run() {
                onGlobalLayout();
            }
        });
    }

    public ShareableAppsGrid(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setOrientation(VERTICAL);
        DisplayUtil.runOnNextGlobalLayout(this, new Runnable() {
            @Override
            public void run() {
                onGlobalLayout();
            }
        });
    }

    public void onGlobalLayout() {
        // Overrides any fixed layout size so the grid grows with its rows and fills its parent's
        // width.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        initialLayoutComplete = true;
        // An empty list renders nothing at this point.
        if (entries.size() > 0) {
            renderEntries();
        }
    }

    public void setEntries(List<IntentHandler> entries) {
        this.entries = entries;
        if (initialLayoutComplete) {
            renderEntries();
        }
    }

    public void setNumEntriesPerRow(int numEntriesPerRow) {
        this.numEntriesPerRow = numEntriesPerRow;
    }

    private void renderEntries() {
        // Clears earlier rows so repeated calls replace the grid instead of adding to it.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout currentRow = newRow();
        int currentColumn = 0;
        // The parent's measured width is why rendering waits for the first layout.
        int parentWidth = ((View) getParent()).getWidth();
        for (int i = 0; i < entries.size(); i++) {
            final IntentHandler entry = entries.get(i);
            View entryView =
                inflater.inflate(R.layout.sendkit_ui_shareable_apps_item, this, false);
            TextView nameView =
                (TextView) entryView.findViewById(R.id.shareable_apps_item_name);
            nameView.setText(entry.getName());
            // The icon bitmap is wrapped and drawn above the name text.
            Drawable iconDrawable = new BitmapDrawable(getResources(), entry.getIcon());
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
            View clickArea = entryView.findViewById(R.id.shareable_apps_item);
            clickArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Launches the entry's own intent from the grid's context.
                    getContext().startActivity(entry.getIntent());
                }
            });
            // For example, a width of 1080 with 3 entries per row gives 360-pixel tiles. Integer
            // division drops any remainder.
            entryView.getLayoutParams().width = parentWidth / numEntriesPerRow;
            currentRow.addView(entryView);
            currentColumn++;
            // A row is closed when it is full or at the last entry, so a partly filled final row
            // is still added. For example, 7 entries at 3 per row give rows of 3, 3 and 1.
            if (currentColumn == numEntriesPerRow || i == (entries.size() - 1)) {
                addView(currentRow);
                // Set after addView, because the row only gets layout params when it is added.
                currentRow.getLayoutParams().width = parentWidth;
                currentRow.getLayoutParams().height =
                    getResources()
                        .getDimensionPixelSize(R.dimen.sendkit_ui_shareable_apps_grid_row_height);
                currentRow = newRow();
                currentColumn = 0;
            }
        }
    }

    private LinearLayout newRow() {
        LinearLayout currentRow = new LinearLayout(getContext());
        currentRow.setOrientation(HORIZONTAL);
        return currentRow;
    }
}
