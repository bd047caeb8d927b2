/*
 * Runs under Robolectric on a landscape 800x480 dp screen with native graphics, so views draw into
 * a real bitmap. It starts the local subtitle login server, loads the catalogue, and builds the
 * launcher activity through its full lifecycle. Then it waits up to three seconds for the login
 * answer to be stored. Finally it prints the header, category and movie rows, writes the screen as
 * a PNG, and always stops the server.
 */
package com.fenvozo.livestore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import subtitle.SubtitleLoginServer;

/**
 * Starts the app as its launcher does, on the catalogue named by -Dcatalogue, with the subtitle
 * stand-in running; prints what the screen shows and saves it to target/screen.png. Not a test:
 * run it with -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = SubtitleLoginServer.start("stubs/subtitle/server.properties");
        try {
            // The path is relative to the working directory; without -Dcatalogue,
            // sample-catalogue.json is read.
            Catalogue.load(new String(Files.readAllBytes(Paths.get(System.getProperty("catalogue", "sample-catalogue.json"))), StandardCharsets.UTF_8));
            Context app = RuntimeEnvironment.getApplication();
            // The launcher is resolved from the manifest, so the screen started is whichever
            // activity the manifest names as launcher.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            long end = System.currentTimeMillis() + 3000;
            // The login runs on its own thread and posts to the main looper, which Robolectric
            // does not run by itself. Idling the looper every 50 ms delivers that post, and the
            // loop ends when the key appears or 3000 ms have passed.
            while (!app.getSharedPreferences("livestore", Context.MODE_PRIVATE).contains("subtitle_login_model") && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Subtitle login stored: " + app.getSharedPreferences("livestore", Context.MODE_PRIVATE).contains("subtitle_login_model"));
            System.out.println("Header: " + ((TextView) activity.findViewById(R.id.txt_category)).getText());
            System.out.println("Categories:" + texts(activity.findViewById(R.id.recycler_category)));
            System.out.println("Movies:" + texts(activity.findViewById(R.id.recycler_movie)));
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws.
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screen.png");
        } finally {
            // stop(0) stops at once without waiting for open exchanges. It runs even when a step
            // above throws, so the port is freed.
            server.stop(0);
        }
    }

    /** Each row's texts, a row a line. */
    private static String texts(ViewGroup list) {
        StringBuilder rows = new StringBuilder();
        // Only the list's current children are read, so rows that are not laid out are not
        // printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append("\n  ").append(texts(list.getChildAt(i)));
        }
        return rows.toString();
    }

    private static String texts(View view) {
        // A TextView's text is taken whole, followed by a space. Other views are walked depth
        // first, so a row's texts appear in layout order, for example "Drama 12 ".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
