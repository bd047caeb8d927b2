/*
 * Checks that the panel web views load URLs built from panel_url and the page and marker names in
 * the test resource app.properties, and that the panel constants in MatrixApi and mConfig equal
 * that URL. The MAC comes from the app_info JSON in the livestore preferences, and before it is
 * stored the device page ends in the text null. A second test checks that MatrixWebView scrolls on
 * a timer once its page has finished, and stops when told.
 */
package com.gallarel.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.gallarel.Config.MatrixApi;
import com.gallarel.DNS.mConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Properties;

/** Each panel view loads its page of the panel named in app.properties, with the stored MAC. */
@RunWith(RobolectricTestRunner.class)
public class PanelViewsTest {

	private static String loaded(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void viewsLoadTheirPagesWithStoredMac() throws Exception {
		Properties settings = new Properties();
		// getResourceAsStream gives null when app.properties is not on the test classpath, and
		// Properties.load then throws.
		settings.load(getClass().getResourceAsStream("/app.properties"));
		String panel = settings.getProperty("panel_url");
		String marker = settings.getProperty("panel_mac_marker");
		Activity activity = Robolectric.setupActivity(Activity.class);
		assertEquals(panel, MatrixApi.mApiUrl);
		assertEquals(panel, mConfig.mAPI);
		assertEquals(1, mConfig.mRefreshInteval);
		assertEquals(panel + "bg.php", loaded(new MatrixBackView(activity)));
		assertEquals(panel + "logo.php", loaded(new MatrixLogView(activity)));
		assertEquals(panel + "sport.php", loaded(new MatrixWebView(activity)));
		assertEquals(panel + settings.getProperty("panel_device_page") + marker + "null", loaded(new MatrixDeviceView(activity)));

		// Stored after the first device view was built, so only the views made from here on read
		// this MAC.
		activity.getSharedPreferences("livestore", Context.MODE_PRIVATE).edit().putString("app_info", "{mac_address: '00:1A:79:00:00:01'}").commit();
		assertEquals(panel + "allads.php?MAC=00:1A:79:00:00:01", loaded(new MatrixViewAds(activity)));
		assertEquals(panel + settings.getProperty("panel_device_page") + marker + "00:1A:79:00:00:01", loaded(new MatrixDeviceView(activity)));
		assertEquals(panel + settings.getProperty("panel_msg_page") + marker + "00:1A:79:00:00:01", loaded(new MatrixMsgView(activity)));
		assertEquals(panel + settings.getProperty("panel_qr_page") + marker + "00:1A:79:00:00:01", loaded(new MatrixQrView(activity)));
	}

	private static MatrixWebView tickerOnScreen() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// A fixed content height and scale give the ticker a range to scroll through.
		MatrixWebView view = new MatrixWebView(activity) {
			@Override
			public int getContentHeight() {
				return 5000;
			}

			@Override
			public float getScale() {
				return 1f;
			}
		};
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric only records loadUrl, so the test calls onPageFinished on the view's own
		// client to start the ticker.
		shadowOf(view).getWebViewClient().onPageFinished(view, loaded(view));
		return view;
	}

	@Test
	public void tickerScrollsOnceLoadedUntilStopped() {
		MatrixWebView view = tickerOnScreen();
		// After 350 ms of clock the view has scrolled 3 pixels and stopping holds it there;
		// stopping before any time passes leaves it at 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
		assertEquals(3, view.getScrollY());
		view.stopScrolling();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, view.getScrollY());

		view = tickerOnScreen();
		view.stopScrolling();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, view.getScrollY());
	}
}
