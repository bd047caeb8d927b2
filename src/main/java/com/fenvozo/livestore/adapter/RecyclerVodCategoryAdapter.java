/*
 * Shows one row per CategoryModel, marks the selected row as activated, and reports clicks and
 * focus to a three-argument callback with the category, its position and a flag. When showCount is
 * set, each bind runs a RealmController query for the category with no text and the stored order,
 * so the count shown is the movie data at the moment the row is drawn. A click moves the selection
 * and redraws the old and new rows. Focus passes focusSelects and leaves the activated row where
 * it is.
 */
package com.fenvozo.livestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.R;
import com.fenvozo.livestore.helper.RealmController;
import com.fenvozo.livestore.models.CategoryModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The category rows with their movie counts. The callback gets true on a click; when a row only
 * gets focus it gets focusSelects.
 */
public class RecyclerVodCategoryAdapter extends RecyclerView.Adapter<RecyclerVodCategoryAdapter.CategoryHolder> {
    private final Context context;
    private final List<CategoryModel> categoryModels;
    /**
     * Position of the activated row; not final because a click moves it.
     */
    private int selectedPosition;
    private final boolean focusSelects;
    private final boolean isM3U;
    private final boolean showCount;
    private final Function3<CategoryModel, Integer, Boolean, Unit> callback;

    public RecyclerVodCategoryAdapter(Context context, List<CategoryModel> categoryModels, int selectedPosition, boolean focusSelects, boolean isM3U, boolean showCount, Function3<CategoryModel, Integer, Boolean, Unit> callback) {
        this.context = context;
        this.categoryModels = categoryModels;
        this.selectedPosition = selectedPosition;
        this.focusSelects = focusSelects;
        this.isM3U = isM3U;
        this.showCount = showCount;
        this.callback = callback;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(this.context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        CategoryModel categoryModel = this.categoryModels.get(position);
        holder.txt_name.setText(categoryModel.getName());
        if (this.showCount) {
            // Counts by running the full query, so Favourites shows the number of favourite movies
            // and All shows every movie; isM3U decides whether movies are matched by the
            // category's name or by its id.
            holder.txt_count.setText(String.valueOf(RealmController.with().getMovieModelsByCategory(categoryModel, "", this.isM3U, 0).size()));
        }
        holder.itemView.setActivated(position == this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        return this.categoryModels.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        TextView txt_count;

        CategoryHolder(View itemView) {
            super(itemView);
            this.txt_name = itemView.findViewById(R.id.txt_name);
            this.txt_count = itemView.findViewById(R.id.txt_count);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The old row is redrawn after selectedPosition changes so it loses its activated
                // state, and the new row is redrawn so it gains it; moving from 2 to 5 redraws
                // only rows 2 and 5.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(position);
                callback.invoke(categoryModels.get(position), position, true);
            });
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // Focus never changes selectedPosition, so even when focusSelects is true and
                    // the callback treats focus as a choice, the activated mark stays on the last
                    // clicked row.
                    callback.invoke(categoryModels.get(getAdapterPosition()), getAdapterPosition(), focusSelects);
                }
            });
        }
    }
}
