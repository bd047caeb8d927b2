/*
 * Starts a local HTTP login server on the port of Constants.SUBTITLE_LOGIN with the app's API key
 * and user, opens MovieActivity, and polls the preferences for the stored login answer. A right
 * password must leave stored JSON with the user and a token, and a wrong one must leave nothing.
 */
package com.fenvozo.livestore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.fenvozo.livestore.Catalogue;
import com.fenvozo.livestore.apps.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import subtitle.SubtitleLoginServer;

/** The subtitle login that MovieActivity runs on every open, against the stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleLoginTest {

    private static String openAndWaitForLogin(String password) throws Exception {
        Catalogue.load("{}");
        HttpServer server = SubtitleLoginServer.start(URI.create(Constants.SUBTITLE_LOGIN).getPort(), Constants.API_KEY, Constants.USERNAME, password);
        // The server is stopped in finally, so a failed open or a timeout still frees the port for
        // the next test.
        try {
            Robolectric.buildActivity(MovieActivity.class).setup();
            SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("livestore", Context.MODE_PRIVATE);
            // Polls for up to three seconds in 50 ms steps, idling the main looper each time so a
            // result posted back from another thread is handled; on timeout the key is still
            // missing and null comes back.
            long end = System.currentTimeMillis() + 3000;
            while (!pref.contains("subtitle_login_model") && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return pref.getString("subtitle_login_model", null);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void loginAnswerIsStored() throws Exception {
        JsonObject stored = JsonParser.parseString(openAndWaitForLogin(Constants.PASSWORD)).getAsJsonObject();
        assertEquals(Constants.USERNAME, stored.getAsJsonObject("user").get("username").getAsString());
        assertTrue(stored.get("token").getAsString().length() > 10);
    }

    @Test
    public void refusedLoginStoresNothing() throws Exception {
        assertNull(openAndWaitForLogin("another-password"));
    }
}
