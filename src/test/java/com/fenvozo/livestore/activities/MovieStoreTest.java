/*
 * Holds the shared catalogue and helpers for tests that open MovieActivity under Robolectric, and
 * checks what the store shows: the category header and rows, the stored sort order, name search,
 * favourites and the played list. CATALOGUE and the helpers open, header, pickCategory and
 * clickMovie are package-private statics that MovieScreenTest also uses. Changing the catalogue
 * therefore moves row positions that both files assert. Every helper idles the main looper after
 * acting, so asserts see the state after posted work has run.
 */
package com.fenvozo.livestore.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.Catalogue;
import com.fenvozo.livestore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The store's jobs through MovieActivity: categories, sort, search, favourites and recently viewed. */
@RunWith(RobolectricTestRunner.class)
public class MovieStoreTest {
    /**
     * Five movies in four categories: Action has three, Drama and Adult XXX one each, and Kids
     * none. The names mix case (alpha Strike), so sorting and search can be checked for case. With
     * three rows ahead of the catalogue categories, row 3 is Action and row 5 is Adult XXX.
     */
    static final String CATALOGUE = "{categories: [{id: '1', name: 'Action'}, {id: '2', name: 'Drama'}, {id: '3', name: 'Adult XXX'}, {id: '4', name: 'Kids'}],"
            + " movies: [{stream_id: '11', name: 'Zeta Force', category_id: '1', extension: 'mp4'},"
            + " {stream_id: '12', name: 'alpha Strike', category_id: '1', extension: 'mkv'},"
            + " {stream_id: '13', name: 'Mid Point', category_id: '1', extension: 'mp4'},"
            + " {stream_id: '21', name: 'Quiet Days', category_id: '2', extension: 'mp4'},"
            + " {stream_id: '31', name: 'Night', category_id: '3', extension: 'mp4'}]}";

    @Before
    public void loadCatalogue() {
        Catalogue.load(CATALOGUE);
    }

    static MovieActivity open(Intent intent) {
        // setup creates, starts and resumes the activity; a null intent is the plain launch, and
        // idling afterwards lets posted loading finish.
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String header(MovieActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_category)).getText().toString();
    }

    /**
     * Joins the names in the activity's current movieModels, each followed by ';', so a whole
     * order can be compared as one string.
     */
    static String names(MovieActivity activity) {
        StringBuilder names = new StringBuilder();
        activity.movieModels.forEach(movie -> names.append(movie.getName()).append(';'));
        return names.toString();
    }

    static RecyclerView.ViewHolder row(RecyclerView recyclerView, int position) {
        // Scrolls first because RecyclerView binds holders only for rows it has laid out, so
        // findViewHolderForAdapterPosition can return null for a row off screen.
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    static void pickCategory(MovieActivity activity, int position) {
        row(activity.recycler_category, position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickMovie(MovieActivity activity, int position, int viewId) {
        RecyclerView.ViewHolder holder = row(activity.recycler_movie, position);
        (viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnFirstCategoryWithMoviesInStoredOrder() {
        // vod_order 2 is stored before opening, so the spinner starts at position 2 and the All
        // list is asserted by name descending with case ignored: Zeta, Quiet, Night, Mid, alpha.
        RuntimeEnvironment.getApplication().getSharedPreferences("livestore", Context.MODE_PRIVATE).edit().putInt("vod_order", 2).commit();
        MovieActivity activity = open(null);
        assertEquals("All(5)", header(activity));
        // Seven rows are the four catalogue categories plus three others, and row 3's count shows
        // Action's three movies.
        assertEquals(7, activity.recycler_category.getAdapter().getItemCount());
        assertEquals("Home", ((TextView) activity.findViewById(R.id.txt_home)).getText().toString());
        assertEquals("Back", ((TextView) activity.findViewById(R.id.txt_back)).getText().toString());
        assertEquals(2, activity.sort_spinner.getSelectedItemPosition());
        assertEquals("Zeta Force;Quiet Days;Night;Mid Point;alpha Strike;", names(activity));
        TextView count = row(activity.recycler_category, 3).itemView.findViewById(R.id.txt_count);
        assertEquals("3", count.getText().toString());
    }

    @Test
    public void opensOnEmptyStore() {
        // An empty JSON object gives no categories or movies, which leaves only the three fixed
        // rows and a header of Favourites(0).
        Catalogue.load("{}");
        MovieActivity activity = open(null);
        assertEquals("Favourites(0)", header(activity));
        assertEquals(3, activity.recycler_category.getAdapter().getItemCount());
    }

    @Test
    public void categoryIdExtraKeepsCategoriesByName() {
        // The extra is a comma list matched against category names with case and spaces ignored
        // and the blank entry dropped, so 'drama, ,KIDS' leaves just the Drama and Kids rows.
        MovieActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("category_id", "drama, ,KIDS"));
        assertEquals("Drama(1)", header(activity));
        assertEquals(2, activity.recycler_category.getAdapter().getItemCount());
        // Nothing matches: the whole list stays.
        activity = open(new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("category_id", "news"));
        assertEquals(7, activity.recycler_category.getAdapter().getItemCount());
    }

    @Test
    public void pickingCategoryLoadsItsMoviesAndClearsSearch() {
        MovieActivity activity = open(null);
        // Search text typed first must be cleared by the category pick, and the list then holds
        // all three Action movies.
        activity.et_search.setText("zeta");
        pickCategory(activity, 3);
        assertEquals("Action(3)", header(activity));
        assertEquals("", activity.et_search.getText().toString());
        assertEquals(3, activity.recycler_movie.getAdapter().getItemCount());
    }

    @Test
    public void sortReordersAndIsStoredOnlyWhenChanged() {
        MovieActivity activity = open(null);
        pickCategory(activity, 3);
        // Counts onChanged calls so a real reorder can be told from a repeated selection; the
        // one-element array lets the anonymous observer change the count.
        int[] changes = {0};
        activity.vodAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Order 1 reorders once, is stored and puts alpha Strike first; a case-sensitive sort
        // would put lowercase alpha after Zeta, so this shows case is ignored.
        activity.sort_spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
        assertEquals(1, activity.preferenceHelper.getSharedPreferenceVodOrder());
        assertEquals("alpha Strike", ((TextView) row(activity.recycler_movie, 0).itemView.findViewById(R.id.txt_name)).getText().toString());
        // Calling the listener again with the position already chosen must not notify the adapter,
        // so the count stays 1.
        activity.sort_spinner.getOnItemSelectedListener().onItemSelected(activity.sort_spinner, null, 1, 1);
        assertEquals(1, changes[0]);
    }

    @Test
    public void searchKeepsMatchingMoviesOfCategory() {
        MovieActivity activity = open(null);
        pickCategory(activity, 3);
        // Matching is by substring with case ignored, so STRIKE keeps only alpha Strike, while the
        // header still counts the whole category.
        activity.et_search.setText("STRIKE");
        assertEquals("alpha Strike;", names(activity));
        assertEquals("Action(3)", header(activity));
        activity.et_search.setText("");
        assertEquals("alpha Strike;", names(activity));
    }

    @Test
    public void favouriteFlipsStarAndShowsInFavourites() {
        MovieActivity activity = open(null);
        // The favourite control on row 1 turns into a filled star; in Favourites (row 0) the same
        // control removes the movie and empties the list.
        clickMovie(activity, 1, R.id.txt_favorite);
        assertEquals("\u2605", ((TextView) row(activity.recycler_movie, 1).itemView.findViewById(R.id.txt_favorite)).getText().toString());
        pickCategory(activity, 0);
        assertEquals("Favourites(1)", header(activity));
        clickMovie(activity, 0, R.id.txt_favorite);
        assertEquals(0, activity.recycler_movie.getAdapter().getItemCount());
    }

    @Test
    public void playedMoviesAreRecentLastFirstAndRemovable() {
        MovieActivity activity = open(null);
        // Advances the clock one second between the two plays, so row 2 lists Quiet Days, the
        // later one, ahead of Zeta Force.
        clickMovie(activity, 0, R.id.txt_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickMovie(activity, 3, R.id.txt_play);
        pickCategory(activity, 2);
        assertEquals("Quiet Days;Zeta Force;", names(activity));
        // Remove on the top row drops Quiet Days from the played list, and the adapter shrinks to
        // one row.
        clickMovie(activity, 0, R.id.txt_remove);
        assertEquals("Zeta Force;", names(activity));
        assertEquals(1, activity.recycler_movie.getAdapter().getItemCount());
    }
}
