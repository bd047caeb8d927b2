/*
 * Shows the sort names in a spinner with the item_sort_spinner layout; each item's position is the
 * order number that RealmController reads.
 */
package com.fenvozo.livestore.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenvozo.livestore.R;

import java.util.List;

public class SortSpinnerAdapter extends ArrayAdapter<String> {

    public SortSpinnerAdapter(Context context, List<String> sortLists) {
        super(context, R.layout.item_sort_spinner, sortLists);
    }
}
