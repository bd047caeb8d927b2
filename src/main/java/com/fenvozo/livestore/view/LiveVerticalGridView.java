package com.fenvozo.livestore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Leanback's grid for the D-pad. With loop on, focus leaves the last row for the first and the
 * first for the last. On phones it may get RecyclerView's own layout manager instead.
 */
public class LiveVerticalGridView extends VerticalGridView {
    private boolean loop;

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setSelectedPosition(int position) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            scrollToPosition(position);
        } else {
            super.setSelectedPosition(position);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        int last = getAdapter() == null ? -1 : getAdapter().getItemCount() - 1;
        if (this.loop && last > 0 && (next == null || findContainingItemView(next) == null)) {
            if (direction == FOCUS_DOWN && getSelectedPosition() == last) {
                setSelectedPosition(0);
                return focused;
            } else if (direction == FOCUS_UP && getSelectedPosition() == 0) {
                setSelectedPosition(last);
                return focused;
            }
        }
        return next;
    }
}
