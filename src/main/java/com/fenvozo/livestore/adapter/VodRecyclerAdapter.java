/*
 * Lists movies from a live Realm result, showing each movie's name, a filled or empty star for its
 * favourite flag, and an optional remove control. Every tap on the row or on the star, remove or
 * play control goes to the listener set on the base adapter, together with the movie and its
 * position; the adapter changes no data itself. hideRemove hides the remove control on all rows at
 * once.
 */
package com.fenvozo.livestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.R;
import com.fenvozo.livestore.models.MovieModel;

import io.realm.RealmResults;

public class VodRecyclerAdapter extends RealmRecyclerViewAdapter<MovieModel, VodRecyclerAdapter.MovieHolder> {
    private final Context context;
    private final boolean hideRemove;

    public VodRecyclerAdapter(Context context, RealmResults<MovieModel> data, boolean hideRemove) {
        super(data);
        this.context = context;
        this.hideRemove = hideRemove;
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieHolder(LayoutInflater.from(this.context).inflate(R.layout.item_vod, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieHolder holder, int position) {
        MovieModel movieModel = getItem(position);
        holder.txt_name.setText(movieModel.getName());
        // The star is read from the model on each bind, so once the listener changes the favourite
        // flag and the row is redrawn, the mark follows.
        holder.txt_favorite.setText(movieModel.isFavorite() ? "\u2605" : "\u2606");
        holder.txt_remove.setVisibility(this.hideRemove ? View.GONE : View.VISIBLE);
        holder.itemView.setActivated(position == this.selectedPosition);
    }

    class MovieHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        TextView txt_favorite;
        TextView txt_remove;

        MovieHolder(View itemView) {
            super(itemView);
            this.txt_name = itemView.findViewById(R.id.txt_name);
            this.txt_favorite = itemView.findViewById(R.id.txt_favorite);
            this.txt_remove = itemView.findViewById(R.id.txt_remove);
            // itemClickListener must be set before any row is tapped. The position is read at tap
            // time, so it matches the row even after the list has changed.
            itemView.setOnClickListener(v -> itemClickListener.onItemClick(getItem(getAdapterPosition()), getAdapterPosition()));
            this.txt_favorite.setOnClickListener(v -> itemClickListener.onFavoriteItemClick(getItem(getAdapterPosition()), getAdapterPosition()));
            this.txt_remove.setOnClickListener(v -> itemClickListener.onRemoveItemClick(getItem(getAdapterPosition()), getAdapterPosition()));
            itemView.findViewById(R.id.txt_play).setOnClickListener(v -> itemClickListener.onPlayItemClick(getItem(getAdapterPosition()), getAdapterPosition()));
        }
    }
}
