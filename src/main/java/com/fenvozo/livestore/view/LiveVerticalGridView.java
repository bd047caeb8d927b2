/*
 * Grid for the category and movie lists. setSelectedPosition chooses how to move by looking at the
 * layout manager in use.
 */
package com.fenvozo.livestore.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Leanback's grid for the D-pad. On phones it may get RecyclerView's own layout manager instead.
 */
public class LiveVerticalGridView extends VerticalGridView {

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The screens ask only for no loop, which is how leanback's grid already stops at its ends. */
    public void setLoop(boolean loop) {
    }

    @Override
    public void setSelectedPosition(int position) {
        // A plain LinearLayoutManager has no leanback selection, so the grid only scrolls the
        // position into view, and the adapters draw the activated mark.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            scrollToPosition(position);
        } else {
            super.setSelectedPosition(position);
        }
    }
}
