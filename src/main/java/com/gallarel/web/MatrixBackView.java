/*
 * Transparent, hardware-layered WebView that opens the bg.php page under the shared base address
 * as soon as it is built. Each constructor funnels into init, which sets up rendering, enables
 * JavaScript and attaches a client that runs a zero-length fade-in whenever a page finishes.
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

public class MatrixBackView extends WebView {

	/**
	 * Computed once when the class loads, so it reflects whatever MatrixApi.mApiUrl held at that
	 * moment.
	 */
	private static final String DEFAULT_URL = MatrixApi.mApiUrl + "bg.php";

	public MatrixBackView(Context context) {
		super(context);
		init();
	}

	public MatrixBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MatrixBackView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {

		setBackgroundColor(Color.TRANSPARENT);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		getSettings().setJavaScriptEnabled(true);

		final Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(0);

		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.startAnimation(fadeIn);
			}
		});

		// Loading last means the client above is already registered for the first onPageFinished.
		loadUrl(DEFAULT_URL);
	}
}
