/*
 * WebView that loads a message page for this install, keyed by the MAC address stored in
 * preferences. Each constructor saves the Context, then runs init, which makes the view
 * transparent and hardware-layered, enables JavaScript and attaches a client that plays an instant
 * fade-in after each page load. It then builds the URL from the stored MAC.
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

import com.fenvozo.livestore.helper.PreferenceHelper;
import com.gallarel.Config.MatrixApi;

import okhttp3.internal.cache.CacheDiskStrategy;

public class MatrixMsgView extends WebView {

	/**
	 * Resolved once per class load from the base address and CacheDiskStrategy.getMsgPhp().
	 */
	private static final String DEFAULT_URL = MatrixApi.mApiUrl + CacheDiskStrategy.getMsgPhp();

	private Context mContext;

	public MatrixMsgView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MatrixMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public MatrixMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	private void init() {

		setBackgroundColor(Color.TRANSPARENT);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		getSettings().setJavaScriptEnabled(true);

		// Create fade-in animation
		final Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(0); // Set animation duration

		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.startAnimation(fadeIn); // Start fade-in animation
			}
		});

		PreferenceHelper sharedPreference = new PreferenceHelper(mContext);
		String appinfo = sharedPreference.getSharedPreferenceAppInfo().getMac_address();

		// Concatenation adds no encoding; an empty MAC leaves the URL ending at the getMac() text.
		loadUrl(DEFAULT_URL + CacheDiskStrategy.getMac() + appinfo);

	}

}
