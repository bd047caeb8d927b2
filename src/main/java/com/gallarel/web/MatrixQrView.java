/*
 * WebView that loads a QR page tied to the stored MAC address under the shared base address.
 * Constructors keep the Context and call init, which needs it to read the MAC through
 * PreferenceHelper after setting up a transparent hardware layer, JavaScript and a zero-length
 * fade-in on page finish.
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

public class MatrixQrView extends WebView {

	/**
	 * Built at class load from the base address and CacheDiskStrategy.getQrPhp().
	 */
	private static final String DEFAULT_URL = MatrixApi.mApiUrl + CacheDiskStrategy.getQrPhp();

	/**
	 * Set before init, which uses it to construct PreferenceHelper.
	 */
	private Context mContext;

	public MatrixQrView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MatrixQrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public MatrixQrView(Context context, AttributeSet attrs, int defStyleAttr) {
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
		fadeIn.setDuration(0); // Set animation duration to 0

		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.startAnimation(fadeIn); // Start fade-in animation

			}
		});

		PreferenceHelper sharedPreference = new PreferenceHelper(mContext);
		String appinfo = sharedPreference.getSharedPreferenceAppInfo().getMac_address();

		// The MAC is appended as is after the getMac() text; a null value turns into "null".
		loadUrl(DEFAULT_URL + CacheDiskStrategy.getMac() + appinfo);

	}

}
