/*
 * Drives MovieActivity under Robolectric to check what happens when a movie row, its play control,
 * a locked category, a top-bar item or a remote key is used. Each outcome is read from the next
 * started intent, the latest toast or dialog, or view focus. Every test starts from the catalogue
 * and preferences written by the @Before method. It reuses MovieStoreTest's open and click
 * helpers, so its row positions follow that catalogue's layout. After each action the main looper
 * is idled, so posted work has run before anything is asserted.
 */
package com.fenvozo.livestore.activities;

import static com.fenvozo.livestore.activities.MovieStoreTest.clickMovie;
import static com.fenvozo.livestore.activities.MovieStoreTest.header;
import static com.fenvozo.livestore.activities.MovieStoreTest.open;
import static com.fenvozo.livestore.activities.MovieStoreTest.pickCategory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenvozo.livestore.Catalogue;
import com.fenvozo.livestore.R;
import com.fenvozo.livestore.activities.mobile.LiveMobileActivity;
import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;
import com.fenvozo.livestore.dlgfragment.LockDlgFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Opening and playing movies, the PIN gate, the top bar and the TV remote. */
@RunWith(RobolectricTestRunner.class)
public class MovieScreenTest {

    @Before
    public void loadCatalogue() {
        Catalogue.load(MovieStoreTest.CATALOGUE);
        // Stores the PIN 4321 that the lock tests enter, plus the server, user and password that
        // make up the external stream URL asserted below; commit writes synchronously, so the
        // values are in place before the activity opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("livestore", Context.MODE_PRIVATE).edit()
                .putString("parent_password", "4321").putString("server_url", "http://tv.test").putString("username", "u")
                .putString("password", "p").commit();
    }

    /**
     * Takes the next intent the activity started off Robolectric's queue, so each call consumes
     * one, and a call made when nothing new was started returns null.
     */
    private static Intent started(MovieActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Types the PIN into the open lock dialog, presses OK, then idles the looper so the check, its
     * toast and any navigation have run; requireView throws if the lock fragment has no view.
     */
    private static void enterPin(MovieActivity activity, String pin) {
        View dialog = activity.lockDlgFragment.requireView();
        ((EditText) dialog.findViewById(R.id.et_pin)).setText(pin);
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingMovieHandsOverItsInfo() {
        MovieActivity activity = open(null);
        // Row 3 of the opening list is Quiet Days (stream 21, category 2), so the info screen must
        // get its name, id and the Drama name; an unknown category id such as 99 gives the fixed
        // name asserted last.
        clickMovie(activity, 3, 0);
        Intent intent = started(activity);
        assertEquals(MovieInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Quiet Days", intent.getStringExtra("name"));
        assertEquals("21", intent.getStringExtra("stream_id"));
        assertEquals("Drama", intent.getStringExtra("category_name"));
        assertEquals("UnNamed Category", activity.getMovieCategoryName("99"));
    }

    @Test
    public void adultMovieOpensOnlyWithRightPin() {
        MovieActivity activity = open(null);
        // Row 4 is Night, in the Adult XXX category, so the click shows the lock dialog instead of
        // starting a screen.
        clickMovie(activity, 4, 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment_lock") instanceof LockDlgFragment);
        // An empty PIN and a wrong PIN each give their own toast and start nothing; only the
        // stored 4321 opens the movie and removes the dialog.
        enterPin(activity, "");
        assertEquals("put pin code", ShadowToast.getTextOfLatestToast());
        enterPin(activity, "1111");
        assertEquals("pin incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
        enterPin(activity, "4321");
        assertEquals("Night", started(activity).getStringExtra("name"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_lock"));
    }

    @Test
    public void lockedCategoryOpensAfterRightPin() {
        MovieActivity activity = open(null);
        // Category row 5 is Adult XXX; picking it leaves the header at All(5) until the right PIN
        // is entered, then the header shows its one movie.
        pickCategory(activity, 5);
        assertEquals("All(5)", header(activity));
        enterPin(activity, "4321");
        assertEquals("Adult XXX(1)", header(activity));
    }

    @Test
    public void playStartsBuiltInPlayerWithExtras() {
        MovieActivity activity = open(null);
        // Row 0 is Zeta Force (stream 11, Action); with no external_player preference set, play
        // opens the built-in player with those extras.
        clickMovie(activity, 0, R.id.txt_play);
        Intent intent = started(activity);
        assertEquals(MovieMobilePlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("stream_id"));
        assertEquals("Action", intent.getStringExtra("category_name"));
    }

    @Test
    public void playHandsStreamToExternalPlayerOrOffersItsStorePage() {
        // Player 1 is chosen but its package is not installed, so play on row 1 (stream 12, mkv)
        // shows a dialog whose positive button opens the player's store page.
        RuntimeEnvironment.getApplication().getSharedPreferences("livestore", Context.MODE_PRIVATE).edit().putInt("external_player", 1).commit();
        MovieActivity activity = open(null);
        clickMovie(activity, 1, R.id.txt_play);
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=org.videolan.vlc&hl=en_US", started(activity).getDataString());

        // Once the package is installed, the same click starts it directly with a URL built from
        // the stored server, user and password and the stream id and extension, which gives
        // /movie/u/p/12.mkv.
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        shadowOf(activity.getPackageManager()).installPackage(vlc);
        clickMovie(activity, 1, R.id.txt_play);
        Intent intent = started(activity);
        assertEquals("org.videolan.vlc", intent.getComponent().getPackageName());
        assertEquals("http://tv.test/movie/u/p/12.mkv", intent.getDataString());

        // Player 2 is started through a named activity of its package, and the intent carries an
        // HLS MIME type along with the stream.
        activity.getSharedPreferences("livestore", Context.MODE_PRIVATE).edit().putInt("external_player", 2).commit();
        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        shadowOf(activity.getPackageManager()).installPackage(mx);
        clickMovie(activity, 1, R.id.txt_play);
        intent = started(activity);
        assertEquals("com.mxtech.videoplayer.ActivityScreen", intent.getComponent().getClassName());
        assertEquals("application/x-mpegURL", intent.getType());
    }

    @Test
    public void topBarOpensItsScreens() {
        MovieActivity activity = open(null);
        // The assert defaults is_live to true, so a missing extra fails as surely as a wrong one.
        activity.findViewById(R.id.ly_search).performClick();
        Intent search = started(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertFalse(search.getBooleanExtra("is_live", true));
        // Live and series start their screen and finish this one; a fresh activity is opened
        // before each later click because the finished one is closing.
        activity.findViewById(R.id.txt_live).performClick();
        assertEquals(LiveMobileActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = open(null);
        activity.findViewById(R.id.txt_series).performClick();
        assertEquals(SeriesActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        activity = open(null);
        // Home is checked only for finishing the activity.
        activity.findViewById(R.id.txt_home).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a full down and up pair, as a remote does, then idles the looper so any posted focus
     * change has run.
     */
    private static void press(MovieActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "television")
    public void remoteMovesFocus() {
        // Fifteen movies in one category leave room for the fast-forward jump to position 10
        // checked at the end.
        StringBuilder movies = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            movies.append(",{stream_id: 'm").append(i).append("', name: 'M").append(i).append("', category_id: '1'}");
        }
        Catalogue.load("{categories: [{id: '1', name: 'Action'}], movies: [" + movies.substring(1) + "]}");
        MovieActivity activity = open(null);
        // With the television qualifier, focus starts on the category list; the presses walk right
        // to the movies, up to the sort spinner, left to search and down back to the categories.
        assertTrue(activity.recycler_category.hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(activity.recycler_movie.hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(activity.sort_spinner.hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(activity.findViewById(R.id.ly_search).hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(activity.recycler_category.hasFocus());
        // From category row 0, up reaches the Home item; down and right return to the movies, and
        // fast-forward then moves the movie selection to position 10.
        activity.recycler_category.setSelectedPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(activity.txt_home.hasFocus());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(10, activity.recycler_movie.getSelectedPosition());
    }
}
