/*
 * Holds a RealmResults list as the adapter's data, so the row count and items are read from the
 * live results each time they are asked for. Subclasses bind the rows and pass taps to the shared
 * click listener. The selection is one position, and changing it redraws every row. updateData
 * swaps in a new query result and redraws.
 */
package com.fenvozo.livestore.adapter;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.RealmResults;

/** A RecyclerView adapter over live Realm results. */
public abstract class RealmRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected RealmResults<T> data;
    protected RealmItemClickListener<T> itemClickListener;
    /**
     * -1 means no row is selected, so no bound position compares equal to it in a subclass.
     */
    protected int selectedPosition = -1;

    public RealmRecyclerViewAdapter(RealmResults<T> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public T getItem(int position) {
        return this.data.get(position);
    }

    public void updateData(RealmResults<T> data) {
        this.data = data;
        // A new result set may differ in size, so the whole list is redrawn rather than single
        // rows.
        notifyDataSetChanged();
    }

    /** The live results have already dropped the row, or kept it when it is shown for another reason. */
    public void removeItem(int position) {
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setItemClickListener(RealmItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface RealmItemClickListener<T> {
        void onItemClick(T item, int position);

        void onRemoveItemClick(T item, int position);

        void onFavoriteItemClick(T item, int position);

        void onPlayItemClick(T item, int position);
    }
}
