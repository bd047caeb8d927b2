/*
 * WebView that loads allads.php under the shared base address, passing the stored MAC address as a
 * query parameter. Every constructor records the Context before init, which configures a
 * transparent, hardware-rendered, JavaScript-enabled view with a zero-length fade-in after each
 * page, then reads the MAC from preferences.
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

public class MatrixViewAds extends WebView {

	private static final String DEFAULT_URL = MatrixApi.mApiUrl + "allads.php";

	/**
	 * Must be assigned before init runs, since init builds PreferenceHelper from it.
	 */
	private Context mContext;

	public MatrixViewAds(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MatrixViewAds(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public MatrixViewAds(Context context, AttributeSet attrs, int defStyleAttr) {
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
		String mac = sharedPreference.getSharedPreferenceAppInfo().getMac_address();

		// MAC is appended without URL encoding; a null value yields "?MAC=null".
		loadUrl(DEFAULT_URL + "?MAC=" +mac);

	}
}
