/*
 * Transparent WebView that loads the logo.php page under the shared base address when constructed.
 * All three constructors end in init, which sets a hardware layer and a clear background, turns on
 * JavaScript and hooks a zero-length fade-in to each finished page load. Only then does it call
 * loadUrl, so the client is in place first.
 */
package com.gallarel.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallarel.Config.MatrixApi;

public class MatrixLogView extends WebView {

	/**
	 * Fixed once at class load from MatrixApi.mApiUrl.
	 */
	private static final String DEFAULT_URL = MatrixApi.mApiUrl + "logo.php";

	public MatrixLogView(Context context) {
		super(context);
		init();
	}

	public MatrixLogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MatrixLogView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {

		setBackgroundColor(Color.TRANSPARENT);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		getSettings().setJavaScriptEnabled(true);

		// Create fade-in animation
		final Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(0); // Set animation duration to 0

		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.startAnimation(fadeIn); // Start fade-in animation

			}
		});

		loadUrl(DEFAULT_URL);
	}

}
