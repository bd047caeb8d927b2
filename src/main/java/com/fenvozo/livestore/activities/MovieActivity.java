/*
 * Shows a two-pane browser of video-on-demand titles: a category list and a grid of the titles in
 * the chosen category, with sorting, text search, parental PIN locks and playback launch. onCreate
 * loads the category list, picks a starting category, queries its titles through RealmController
 * and wires up adapters and listeners. Every later change of category, sort order or search text
 * reruns that same query with the current category_pos, sort_pos and text, then pushes the result
 * into vodAdapter. On TV devices dispatchKeyEvent steers D-pad focus between the top bar, the
 * category list, the sort spinner and the title grid, turning top-bar focusability on and off with
 * setFocusTopView. Titles open an info screen or start playback in an internal or external player
 * chosen from preferences.
 */
package com.fenvozo.livestore.activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.R;
import com.fenvozo.livestore.activities.mobile.LiveMobileActivity;
import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;
import com.fenvozo.livestore.adapter.RealmRecyclerViewAdapter;
import com.fenvozo.livestore.adapter.RecyclerVodCategoryAdapter;
import com.fenvozo.livestore.adapter.SortSpinnerAdapter;
import com.fenvozo.livestore.adapter.VodRecyclerAdapter;
import com.fenvozo.livestore.apps.Constants;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.dlgfragment.LockDlgFragment;
import com.fenvozo.livestore.helper.GetSharedInfo;
import com.fenvozo.livestore.helper.PreferenceHelper;
import com.fenvozo.livestore.helper.RealmController;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.SubTitleUserModel;
import com.fenvozo.livestore.models.WordModels;
import com.fenvozo.livestore.remote.GetSubtitleLoginRequest;
import com.fenvozo.livestore.utils.Security;
import com.fenvozo.livestore.utils.Utils;
import com.fenvozo.livestore.view.CustomSpinner;
import com.fenvozo.livestore.view.LiveVerticalGridView;
import com.google.gson.Gson;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Acts as the click listener for the top-bar views itself, so they all share onClick.
 */
public class MovieActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Category list behind the left pane; onCreate may swap it for a name-filtered subset, while
     * LTVApp.vod_categories_filter keeps the full list.
     */
    public List<CategoryModel> categoryModels;
    public EditText et_search;
    public LockDlgFragment lockDlgFragment;
    public LinearLayout ly_back;
    public LinearLayout ly_search;
    public PreferenceHelper preferenceHelper;
    /**
     * Result of the latest title query for the shown category; it is reassigned on every category,
     * sort or search change and handed to vodAdapter, and its size bounds fast-forward in the
     * grid.
     */
    public RealmResults<MovieModel> movieModels;
    public LiveVerticalGridView recycler_category;
    public LiveVerticalGridView recycler_movie;
    public CustomSpinner sort_spinner;
    public List<String> sortLists = new ArrayList<>();
    public TextView txt_back;
    public TextView txt_category;
    public TextView txt_home;
    public TextView txt_live;
    public TextView txt_movie;
    public TextView txt_search;
    public TextView txt_series;
    public VodRecyclerAdapter vodAdapter;
    public WordModels wordModels;
    /**
     * Index in categoryModels of the category whose titles are shown; it changes only when a
     * category is actually opened, not when the highlight moves.
     */
    public int category_pos = 0;
    /**
     * Index into sortLists, persisted through PreferenceHelper and passed as the sort argument of
     * every title query.
     */
    public int sort_pos = 0;
    /**
     * Index of the row currently highlighted in each list, fed by the selection listeners and read
     * by the D-pad and rewind/fast-forward handling.
     */
    public int pre_category_pos = 0;
    public int pre_movie_pos = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        Utils.FullScreenCall(this);
        this.preferenceHelper = new PreferenceHelper(this);
        this.wordModels = GetSharedInfo.getWordModel(this);
        initView();
        this.sortLists = GetSharedInfo.getVodSortLists(this.wordModels);
        // Rebuilds the category list from the set of categories hidden in preferences; the list is
        // then read from LTVApp.vod_categories_filter.
        Constants.getVodGroupModels(this.preferenceHelper.getSharedPreferenceInvisibleVodCategories(), this);
        this.categoryModels = LTVApp.vod_categories_filter;
        // The "category_id" extra holds comma-separated tokens, matched against category names.
        String categoryNameFilter = getIntent().getStringExtra("category_id");
        if (categoryNameFilter != null) {
            filterCategoriesByNames(categoryNameFilter);
        }
        // With a name filter, the first matching category is shown. Otherwise the first category
        // with any titles is shown: if categories 0 and 1 are empty and 2 has titles, category_pos
        // becomes 2.
        if (categoryNameFilter != null) {
            this.category_pos = 0;
        } else {
            this.category_pos = getAvailableCategoryPosition();
        }
        this.sort_pos = this.preferenceHelper.getSharedPreferenceVodOrder();
        // When no categories came back, the build is repeated once and the start position and sort
        // order are recomputed from the fresh list.
        if (this.categoryModels == null || this.categoryModels.isEmpty()) {
            Constants.getVodGroupModels(this.preferenceHelper.getSharedPreferenceInvisibleVodCategories(), this);
            this.categoryModels = LTVApp.vod_categories_filter;
            this.category_pos = getAvailableCategoryPosition();
            this.sort_pos = this.preferenceHelper.getSharedPreferenceVodOrder();
        }
        // Resets an out-of-range index to 0 so the get calls below stay inside the list.
        if (this.category_pos >= this.categoryModels.size()) {
            this.category_pos = 0;
        }
        // Empty search text means no title filter; the M3U flag and sort_pos are passed straight
        // through to the query.
        this.movieModels = RealmController.with().getMovieModelsByCategory(this.categoryModels.get(this.category_pos), "", this.preferenceHelper.getSharedPreferenceISM3U(), this.sort_pos);
        this.txt_category.setText(this.categoryModels.get(this.category_pos).getName() + "(" + this.movieModels.size() + ")");
        // onCategorySelected receives every adapter callback and changes category only when its
        // Boolean argument is true.
        RecyclerVodCategoryAdapter categoryAdapter = new RecyclerVodCategoryAdapter(this, this.categoryModels, this.category_pos, false, this.preferenceHelper.getSharedPreferenceISM3U(), true, this::onCategorySelected);
        this.recycler_category.setAdapter(categoryAdapter);
        this.recycler_category.setSelectedPosition(this.category_pos);
        this.vodAdapter = new VodRecyclerAdapter(this, this.movieModels, false);
        this.vodAdapter.setItemClickListener(new RealmRecyclerViewAdapter.RealmItemClickListener<MovieModel>() {
            @Override
            public void onItemClick(MovieModel movieModel, int position) {
                // A locked title first asks for the parental PIN; the info screen then opens only
                // from the dialog's correct-PIN callback.
                if (MovieActivity.this.checkAdultMovie(movieModel.getName(), movieModel.getCategory_id())) {
                    MovieActivity.this.showMovieLockDlgFragment(movieModel, position);
                    return;
                }
                Intent movieInfoIntent = new Intent(MovieActivity.this, MovieInfoActivity.class);
                movieInfoIntent.putExtra("name", movieModel.getName());
                movieInfoIntent.putExtra("stream_id", movieModel.getStream_id());
                // In M3U mode the category name comes from the title itself; otherwise it is
                // looked up by id in the full category list.
                if (MovieActivity.this.preferenceHelper.getSharedPreferenceISM3U()) {
                    movieInfoIntent.putExtra("category_name", movieModel.getCategory_name());
                } else {
                    movieInfoIntent.putExtra("category_name", MovieActivity.this.getMovieCategoryName(movieModel.getCategory_id()));
                }
                MovieActivity.this.startActivity(movieInfoIntent);
            }

            @Override
            public void onRemoveItemClick(MovieModel movieModel, int position) {
                // Deletes the title from the recent store first, then drops its row from the
                // adapter at the reported position.
                RealmController.with().deleteRecentModel(movieModel);
                MovieActivity.this.vodAdapter.removeItem(position);
            }

            @Override
            public void onFavoriteItemClick(MovieModel movieModel, int position) {
                // Flips the flag on the model in memory, then writes the model back through
                // RealmController.
                movieModel.setFavorite(!movieModel.isFavorite());
                RealmController.with().setFavorite(movieModel);
                // When the shown category is at index 0, the whole list is re-bound.
                // Otherwise only that row is redrawn.
                if (MovieActivity.this.category_pos == 0) {
                    MovieActivity.this.vodAdapter.updateData(MovieActivity.this.movieModels);
                } else {
                    MovieActivity.this.vodAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onPlayItemClick(MovieModel movieModel, int position) {
                RealmController.with().setRecentMovie(movieModel);
                // Same pattern as favourites, but the whole list is re-bound only when the
                // shown category is at index 2.
                if (MovieActivity.this.category_pos == 2) {
                    MovieActivity.this.vodAdapter.updateData(MovieActivity.this.movieModels);
                } else {
                    MovieActivity.this.vodAdapter.notifyItemChanged(position);
                }
                MovieActivity.this.playRecentMovie(movieModel);
            }
        });
        this.recycler_movie.setAdapter(this.vodAdapter);
        SortSpinnerAdapter sortAdapter = new SortSpinnerAdapter(this, this.sortLists);
        this.sort_spinner.setAdapter(sortAdapter);
        this.sort_spinner.setSelection(this.sort_pos);
        this.sort_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner also reports the selection made by setSelection above, so this
                // comparison skips a reload when the position has not changed. A real change is
                // saved to preferences, the category is queried again without search text, and the
                // grid scrolls back to the top.
                if (MovieActivity.this.sort_pos != position) {
                    MovieActivity.this.sort_pos = position;
                    MovieActivity.this.preferenceHelper.setSharedPreferenceVodOrder(MovieActivity.this.sort_pos);
                    MovieActivity.this.movieModels = RealmController.with().getMovieModelsByCategory(MovieActivity.this.categoryModels.get(MovieActivity.this.category_pos), "", MovieActivity.this.preferenceHelper.getSharedPreferenceISM3U(), MovieActivity.this.sort_pos);
                    MovieActivity.this.vodAdapter.updateData(MovieActivity.this.movieModels);
                    MovieActivity.this.recycler_movie.scrollToPosition(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text runs a query, so the setText("") done on a category switch
                // starts no second query.
                if (!editable.toString().isEmpty()) {
                    MovieActivity.this.searchModels(editable.toString());
                }
            }
        });
        // On TV the top bar starts unfocusable so the first D-pad focus stays in the lists;
        // dispatchKeyEvent makes it focusable again when moving up.
        if (GetSharedInfo.isTVDevice(this)) {
            setFocusTopView(false);
        }
        this.recycler_category.requestFocus();
        // Sends the subtitle-service login request; its response is handled in
        // onSubtitleLoginResult.
        GetLoginFromSubtitle();
    }

    /**
     * Binds the views and sets up both lists for the device type. On TV the leanback grids get 1
     * and 4 columns, no wrap-around and their own selection tracking; elsewhere they get a
     * LinearLayoutManager and a 4-column GridLayoutManager. It also fills the top-bar labels from
     * wordModels and routes their clicks to onClick.
     */
    private void initView() {
        this.ly_back = findViewById(R.id.ly_back);
        this.ly_search = findViewById(R.id.ly_search);
        this.txt_home = findViewById(R.id.txt_home);
        this.txt_live = findViewById(R.id.txt_live);
        this.txt_movie = findViewById(R.id.txt_movie);
        this.txt_series = findViewById(R.id.txt_series);
        this.txt_search = findViewById(R.id.txt_search);
        this.txt_back = findViewById(R.id.txt_back);
        this.txt_category = findViewById(R.id.txt_category);
        this.et_search = findViewById(R.id.et_search);
        this.recycler_movie = findViewById(R.id.recycler_movie);
        this.recycler_category = findViewById(R.id.recycler_category);
        this.sort_spinner = findViewById(R.id.sort_spinner);
        if (GetSharedInfo.isTVDevice(this)) {
            this.recycler_category.setNumColumns(1);
            this.recycler_category.setLoop(false);
            this.recycler_category.setPreserveFocusAfterLayout(true);
            // A one-element array lets the anonymous listener replace the remembered row; it
            // unmarks the previous row before marking the new one, so at most one row shows as
            // selected.
            final View[] lastCategoryRow = {null};
            this.recycler_category.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subposition) {
                    if (viewHolder != null) {
                        // Stores the highlighted index for dispatchKeyEvent; for example, DPAD_UP
                        // at position 0 leaves the list for the top bar.
                        MovieActivity.this.pre_category_pos = position;
                        if (lastCategoryRow[0] != null) {
                            lastCategoryRow[0].setSelected(false);
                        }
                        lastCategoryRow[0] = viewHolder.itemView;
                        lastCategoryRow[0].setSelected(true);
                    }
                }
            });
        } else {
            this.recycler_category.setLayoutManager(new LinearLayoutManager(this));
            this.recycler_category.setHasFixedSize(true);
        }
        if (GetSharedInfo.isTVDevice(this)) {
            // Four columns match the pre_movie_pos < 4 check in dispatchKeyEvent, which treats
            // positions 0 to 3 as the top row.
            this.recycler_movie.setNumColumns(4);
            this.recycler_movie.setLoop(false);
            this.recycler_movie.setPreserveFocusAfterLayout(true);
            final View[] lastMovieRow = {null};
            this.recycler_movie.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subposition) {
                    if (viewHolder != null) {
                        MovieActivity.this.pre_movie_pos = position;
                        if (lastMovieRow[0] != null) {
                            lastMovieRow[0].setSelected(false);
                        }
                        lastMovieRow[0] = viewHolder.itemView;
                        lastMovieRow[0].setSelected(true);
                    }
                }
            });
        } else {
            this.recycler_movie.setLayoutManager(new GridLayoutManager(this, 4));
            this.recycler_movie.setHasFixedSize(true);
        }
        this.txt_home.setText(this.wordModels.getHome());
        this.txt_live.setText(this.wordModels.getLive_tv());
        this.txt_movie.setText(this.wordModels.getMovies());
        this.txt_series.setText(this.wordModels.getSeries());
        this.txt_back.setText(this.wordModels.getBack());
        this.txt_search.setText(this.wordModels.getSearch());
        // txt_movie gets no click listener, so the tab for the current section does nothing.
        this.ly_back.setOnClickListener(this);
        this.ly_search.setOnClickListener(this);
        this.txt_home.setOnClickListener(this);
        this.txt_live.setOnClickListener(this);
        this.txt_series.setOnClickListener(this);
    }

    /**
     * Kotlin-style callback for the category adapter, hence the Unit return. It always records the
     * highlighted row, but switches category only when select is true and the position differs
     * from category_pos. A category in Constants.xxx_vod_categories is not switched here; it is
     * switched through the PIN dialog instead.
     */
    private Unit onCategorySelected(CategoryModel categoryModel, Integer position, Boolean select) {
        this.pre_category_pos = position;
        if (select && this.category_pos != position) {
            if (Constants.xxx_vod_categories.contains(categoryModel.getId())) {
                showLockDlgFragment(position);
            } else {
                this.category_pos = position;
                // The search box is reset for the new category, and the query below uses empty
                // text.
                this.et_search.setText("");
                this.movieModels = RealmController.with().getMovieModelsByCategory(categoryModel, "", this.preferenceHelper.getSharedPreferenceISM3U(), this.sort_pos);
                this.txt_category.setText(categoryModel.getName() + "(" + this.movieModels.size() + ")");
                this.vodAdapter.updateData(this.movieModels);
                // Clears the adapter's remembered selection with -1 and moves the grid highlight
                // to the first title.
                this.vodAdapter.setSelectedPosition(-1);
                this.recycler_movie.setSelectedPosition(0);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Handling only key-down makes each press act once, not twice.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Leaving the lists upward goes from the first category row to the home tab,
                    // from the first grid row (positions 0 to 3) to the spinner, and from the
                    // spinner to the search box; the top bar is made focusable before focus is
                    // requested.
                    if (this.recycler_category.hasFocus() && this.pre_category_pos == 0) {
                        setFocusTopView(true);
                        this.txt_home.requestFocus();
                        return true;
                    } else if (this.ly_back.hasFocus()) {
                        this.txt_home.requestFocus();
                        return true;
                    } else if (this.ly_search.hasFocus()) {
                        this.txt_live.requestFocus();
                        return true;
                    } else if (this.recycler_movie.hasFocus() && this.pre_movie_pos < 4) {
                        this.sort_spinner.requestFocus();
                        return true;
                    } else if (this.sort_spinner.hasFocus()) {
                        setFocusTopView(true);
                        this.et_search.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The live and movie tabs both go down to the search button, series and the
                    // search box go to the spinner, and back and search go to the category list;
                    // the last two cases make the top bar unfocusable first.
                    if (this.txt_home.hasFocus()) {
                        this.recycler_category.requestFocus();
                        return true;
                    } else if (!this.txt_live.hasFocus() && !this.txt_movie.hasFocus()) {
                        if (this.txt_series.hasFocus() || this.et_search.hasFocus()) {
                            setFocusTopView(false);
                            this.sort_spinner.requestFocus();
                            return true;
                        } else if (this.ly_back.hasFocus() || this.ly_search.hasFocus()) {
                            setFocusTopView(false);
                            this.recycler_category.requestFocus();
                            return true;
                        } else if (this.sort_spinner.hasFocus()) {
                            this.recycler_movie.requestFocus();
                            return true;
                        }
                    } else {
                        this.ly_search.requestFocus();
                        return true;
                    }
                    break;
                // LEFT is consumed without moving while home, the category list or the back button
                // has focus, so focus cannot leave them sideways. From the spinner it goes to the
                // search button, and any other view gets default handling.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (this.sort_spinner.hasFocus()) {
                        setFocusTopView(true);
                        this.ly_search.requestFocus();
                        return true;
                    } else if (!this.txt_home.hasFocus() && !this.recycler_category.hasFocus()) {
                        if (!this.ly_back.hasFocus()) {
                            break;
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (this.recycler_category.hasFocus()) {
                        this.recycler_movie.requestFocus();
                        return true;
                    } else if (this.ly_search.hasFocus()) {
                        setFocusTopView(false);
                        this.recycler_movie.requestFocus();
                        return true;
                    } else if (this.sort_spinner.hasFocus() || this.et_search.hasFocus()) {
                        return true;
                    }
                    break;
                // Nothing moves while the position is 10 or less; for example 11 goes to 1 and 10
                // stays at 10. The key is not consumed.
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // Jump ten items back in the focused list
                    if (this.recycler_category.hasFocus()) {
                        if (this.pre_category_pos > 10) {
                            this.pre_category_pos -= 10;
                            this.recycler_category.setSelectedPosition(this.pre_category_pos);
                        }
                    } else if (this.recycler_movie.hasFocus() && this.pre_movie_pos > 10) {
                        this.pre_movie_pos -= 10;
                        this.recycler_movie.setSelectedPosition(this.pre_movie_pos);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    // Jump ten items forward in the focused list
                    if (this.recycler_category.hasFocus()) {
                        // The bound keeps the jump inside the list: with 30 categories, positions
                        // up to 18 advance by ten (18 becomes 28), while 19 and above stay put.
                        if (this.pre_category_pos < this.categoryModels.size() - 11) {
                            this.pre_category_pos += 10;
                            this.recycler_category.setSelectedPosition(this.pre_category_pos);
                        }
                    } else if (this.recycler_movie.hasFocus() && this.pre_movie_pos < this.movieModels.size() - 11) {
                        this.pre_movie_pos += 10;
                        this.recycler_movie.setSelectedPosition(this.pre_movie_pos);
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.txt_series) {
            switch (id) {
                case R.id.ly_back:
                case R.id.txt_home:
                    finish();
                    return;
                case R.id.ly_search:
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("is_live", false);
                    startActivity(intent);
                    return;
                case R.id.txt_live:
                    // TV and mobile devices use separate live screens.
                    if (GetSharedInfo.isTVDevice(this)) {
                        startActivity(new Intent(this, LiveActivity.class));
                    } else {
                        startActivity(new Intent(this, LiveMobileActivity.class));
                    }
                    finish();
                    return;
                default:
                    return;
            }
        }
        startActivity(new Intent(this, SeriesActivity.class));
        finish();
    }

    /**
     * In M3U mode a title is judged by lowercase keywords in its name, with a case-sensitive
     * match; otherwise by whether its category id is in the locked set.
     */
    final boolean checkAdultMovie(String name, String categoryID) {
        if (!this.preferenceHelper.getSharedPreferenceISM3U()) {
            return Constants.xxx_vod_categories.contains(categoryID);
        }
        return name.contains("xxx") || name.contains("porn") || name.contains("adult");
    }

    /**
     * Looks up the id case-insensitively in the full category list, not the possibly filtered
     * categoryModels, and falls back to a fixed label when no id matches.
     */
    final String getMovieCategoryName(String categoryId) {
        for (CategoryModel model : LTVApp.vod_categories_filter) {
            if (categoryId.equalsIgnoreCase(model.getId())) {
                return model.getName();
            }
        }
        return "UnNamed Category";
    }

    /**
     * Puts the PIN dialog in front of a locked title's info screen; if a fragment tagged
     * "fragment_lock" already exists, it returns without showing another.
     */
    final void showMovieLockDlgFragment(final MovieModel movieModel, final int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_lock");
        if (prev != null) {
            ft.remove(prev).addToBackStack(null);
            return;
        }
        // The dialog receives the parent password from preferences and reports the outcome through
        // the listener set below.
        this.lockDlgFragment = LockDlgFragment.newInstance(this.preferenceHelper.getSharedPreferenceParentPassword());
        this.lockDlgFragment.setOnPinEventListener(new LockDlgFragment.OnPinEventListener() {
            @Override
            public void OnPinCorrect() {
                Intent movieInfoIntent = new Intent(MovieActivity.this, MovieInfoActivity.class);
                movieInfoIntent.putExtra("name", movieModel.getName());
                movieInfoIntent.putExtra("stream_id", movieModel.getStream_id());
                if (MovieActivity.this.preferenceHelper.getSharedPreferenceISM3U()) {
                    movieInfoIntent.putExtra("category_name", movieModel.getCategory_name());
                } else {
                    movieInfoIntent.putExtra("category_name", MovieActivity.this.getMovieCategoryName(movieModel.getCategory_id()));
                }
                MovieActivity.this.startActivity(movieInfoIntent);
            }

            @Override
            public void OnPinIncorrect() {
                Toast.makeText(MovieActivity.this, MovieActivity.this.wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnPutPinCode() {
                Toast.makeText(MovieActivity.this, MovieActivity.this.wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
            }
        });
        this.lockDlgFragment.show(fm, "fragment_lock");
    }

    /**
     * Same PIN dialog, used for locked categories; the switch to the captured position happens
     * only in OnPinCorrect.
     */
    private void showLockDlgFragment(final int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_lock");
        if (prev != null) {
            ft.remove(prev).addToBackStack(null);
            return;
        }
        this.lockDlgFragment = LockDlgFragment.newInstance(this.preferenceHelper.getSharedPreferenceParentPassword());
        this.lockDlgFragment.setOnPinEventListener(new LockDlgFragment.OnPinEventListener() {
            @Override
            public void OnPinCorrect() {
                // The position was captured when the dialog opened. The category switch is applied
                // only here, on a correct PIN.
                MovieActivity.this.category_pos = position;
                MovieActivity.this.et_search.setText("");
                MovieActivity.this.movieModels = RealmController.with().getMovieModelsByCategory(MovieActivity.this.categoryModels.get(position), "", MovieActivity.this.preferenceHelper.getSharedPreferenceISM3U(), MovieActivity.this.sort_pos);
                MovieActivity.this.txt_category.setText(MovieActivity.this.categoryModels.get(position).getName() + "(" + MovieActivity.this.movieModels.size() + ")");
                MovieActivity.this.vodAdapter.updateData(MovieActivity.this.movieModels);
                MovieActivity.this.vodAdapter.setSelectedPosition(-1);
                MovieActivity.this.recycler_movie.setSelectedPosition(0);
            }

            @Override
            public void OnPinIncorrect() {
                Toast.makeText(MovieActivity.this, MovieActivity.this.wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnPutPinCode() {
                Toast.makeText(MovieActivity.this, MovieActivity.this.wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
            }
        });
        this.lockDlgFragment.show(fm, "fragment_lock");
    }

    /**
     * Builds the stream URL, then picks a player from the external-player preference. 0 opens the
     * internal player for the device type. 1 and 2 open the matching external app if its package
     * is found, or else offer to install it. Any other value does nothing. Example: preference 2
     * with no package found shows the install dialog for option 2.
     */
    final void playRecentMovie(MovieModel movieModel) {
        String movieUrl;
        int externalPlayer = this.preferenceHelper.getSharedPreferenceExternalPlayer();
        if (this.preferenceHelper.getSharedPreferenceISM3U()) {
            movieUrl = movieModel.getUrl();
        } else {
            // Outside M3U mode the URL is built from the saved server address, the account
            // credentials, the stream id and the file extension.
            movieUrl = GetSharedInfo.getMovieUrl(this.preferenceHelper.getSharedPreferenceServerUrl(), this.preferenceHelper.getSharedPreferenceUsername(), this.preferenceHelper.getSharedPreferencePassword(), movieModel.getStream_id(), movieModel.getExtension());
        }
        if (externalPlayer != 0) {
            if (externalPlayer != 1) {
                if (externalPlayer == 2) {
                    Utils.MXPackageInfo mxPackageInfo = Utils.getMXPackageInfo(this);
                    if (mxPackageInfo != null) {
                        externalMXplayer(mxPackageInfo.packageName, mxPackageInfo.activityName, movieUrl);
                        return;
                    } else {
                        showExternalPlayerDialog(2);
                        return;
                    }
                }
                return;
            }
            if (Utils.getVlcPackageInfo(this) != null) {
                externalvlcplayer(movieUrl, movieModel.getName());
                return;
            } else {
                showExternalPlayerDialog(1);
                return;
            }
        }
        // The internal player is given the stream id and names, not movieUrl, and an empty
        // description.
        Intent intent = new Intent(this, GetSharedInfo.isTVDevice(this) ? MoviePlayerActivity.class : MovieMobilePlayer.class);
        intent.putExtra("name", movieModel.getName());
        intent.putExtra("stream_id", movieModel.getStream_id());
        intent.putExtra("description", "");
        intent.putExtra("category_name", this.preferenceHelper.getSharedPreferenceISM3U() ? movieModel.getCategory_name() : getMovieCategoryName(movieModel.getCategory_id()));
        startActivity(intent);
    }

    /**
     * Launches the located player by explicit package and activity with an HLS playlist MIME type;
     * if that activity cannot be found, the exception is swallowed and nothing opens.
     */
    private void externalMXplayer(String packageName, String activityName, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(packageName);
            intent.setClassName(packageName, activityName);
            intent.setDataAndType(uri, "application/x-mpegURL");
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    /**
     * Opens, through ACTION_VIEW, the store page of the player matching option 1 or 2;
     * dialogInterface and which are there only to fit the button-callback signature.
     */
    private void startExternalPlayerStore(int option, DialogInterface dialogInterface, int which) {
        Intent intent;
        if (option == 1) {
            intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc&hl=en_US"));
        } else if (option != 2) {
            intent = null;
        } else {
            intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
        }
        startActivity(intent);
    }

    /**
     * Sends the URL to external player option 1 through an explicit component;
     * setDataAndTypeAndNormalize lowercases the URI scheme and MIME type before launch.
     */
    private void externalvlcplayer(String url, String title) {
        Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
        vlcIntent.setPackage("org.videolan.vlc");
        vlcIntent.setDataAndTypeAndNormalize(Uri.parse(url), "video/*");
        vlcIntent.putExtra("title", title);
        vlcIntent.putExtra("from_start", true);
        vlcIntent.putExtra("position", 90000L);
        vlcIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
        startActivity(vlcIntent);
    }

    /**
     * The dialog cannot be cancelled, so the user must pick OK or Cancel; OK opens the store page
     * for the same player number, and Cancel closes the dialog.
     */
    private void showExternalPlayerDialog(final int player) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.wordModels.getInstall_external_player());
        builder.setMessage(this.wordModels.getWant_external_player()).setCancelable(false).setPositiveButton(this.wordModels.getOk(), (dialogInterface, which) -> startExternalPlayerStore(player, dialogInterface, which)).setNegativeButton(this.wordModels.getCancel(), MovieActivity::dismissDialog);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Queries the current category again with the typed text and current sort order, then
     * highlights the first result; txt_category keeps its unfiltered count.
     */
    private void searchModels(String text) {
        this.movieModels = RealmController.with().getMovieModelsByCategory(this.categoryModels.get(this.category_pos), text, this.preferenceHelper.getSharedPreferenceISM3U(), this.sort_pos);
        this.vodAdapter.updateData(this.movieModels);
        this.recycler_movie.setSelectedPosition(0);
    }

    /**
     * Turns focusability of all seven top-bar views on or off together, so D-pad focus search
     * cannot land on the bar while the lists are in use; dispatchKeyEvent turns it back on just
     * before requesting focus there.
     */
    private void setFocusTopView(boolean isTop) {
        this.txt_home.setFocusable(isTop);
        this.txt_live.setFocusable(isTop);
        this.txt_movie.setFocusable(isTop);
        this.txt_series.setFocusable(isTop);
        this.et_search.setFocusable(isTop);
        this.ly_back.setFocusable(isTop);
        this.ly_search.setFocusable(isTop);
    }

    /**
     * A null response is ignored; otherwise the JSON is mapped to SubTitleUserModel with Gson and
     * stored in preferences.
     */
    private void onSubtitleLoginResult(JSONObject loginResponse, int requestCode) {
        if (loginResponse != null) {
            SubTitleUserModel subTitleUserModel = new Gson().fromJson(loginResponse.toString(), SubTitleUserModel.class);
            this.preferenceHelper.setSharedPreferenceSubtitleLoginModel(subTitleUserModel);
        }
    }

    /**
     * Sends the login request with a user object built from Constants, then registers the listener
     * that forwards the response to onSubtitleLoginResult.
     */
    private void GetLoginFromSubtitle() {
        GetSubtitleLoginRequest mGetSubtitleLoginRequest = new GetSubtitleLoginRequest(this, 1000);
        mGetSubtitleLoginRequest.getResponse(Security.getUserObject(Constants.USERNAME, Constants.PASSWORD), Constants.SUBTITLE_LOGIN, Constants.API_KEY);
        mGetSubtitleLoginRequest.setOnGetLinkModelListener((loginResponse, requestCode) -> onSubtitleLoginResult(loginResponse, requestCode));
    }

    /**
     * Keeps each category whose name contains any comma-separated token, compared
     * case-insensitively after trimming; empty tokens are skipped, and each category is added once
     * in its original order. Example: "sport, kids" keeps "Sports HD" and "Kids" and drops "News".
     * If nothing matches, or the input or the list is empty, categoryModels is left unchanged.
     */
    private void filterCategoriesByNames(String categoryNames) {
        if (categoryNames == null || categoryNames.trim().isEmpty()) {
            return;
        }
        if (this.categoryModels == null || this.categoryModels.isEmpty()) {
            return;
        }
        List<CategoryModel> filtered = new ArrayList<>();
        try {
            String[] names = categoryNames.split(",");
            if (names.length == 0) {
                return;
            }
            for (CategoryModel category : this.categoryModels) {
                if (category == null) continue;
                String categoryName = category.getName();
                if (categoryName == null) continue;
                for (String name : names) {
                    String trimmedName = name.trim();
                    if (!trimmedName.isEmpty() && categoryName.toLowerCase().contains(trimmedName.toLowerCase())) {
                        filtered.add(category);
                        break;
                    }
                }
            }
            if (!filtered.isEmpty()) {
                this.categoryModels = filtered;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the first index whose category has any titles, querying each category in turn with
     * no search text and sort 0; returns 0 when every category is empty.
     */
    private int getAvailableCategoryPosition() {
        for (int i = 0; i < this.categoryModels.size(); i++) {
            RealmResults<MovieModel> models = RealmController.with().getMovieModelsByCategory(this.categoryModels.get(i), "", this.preferenceHelper.getSharedPreferenceISM3U(), 0);
            if (models.size() > 0) {
                return i;
            }
        }
        return 0;
    }
}
