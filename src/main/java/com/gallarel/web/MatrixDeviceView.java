/*
 * WebView that shows a device page identified by the MAC address kept in app preferences.
 * Constructors store the Context and then call init, which prepares a transparent,
 * hardware-rendered view with JavaScript and a zero-length fade-in on each finished page. It then
 * reads the MAC and loads the combined URL.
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

public class MatrixDeviceView extends WebView {

	private static final String DEFAULT_URL = MatrixApi.mApiUrl + CacheDiskStrategy.getDevicePhp();

	/**
	 * Assigned before init in every constructor, because init builds PreferenceHelper from it.
	 */
	private Context mContext;

	public MatrixDeviceView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MatrixDeviceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public MatrixDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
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

		PreferenceHelper sharedPreference = new PreferenceHelper(mContext);
		String appinfo = sharedPreference.getSharedPreferenceAppInfo().getMac_address();

		// The URL is the base address, then the CacheDiskStrategy.getMac() string, then the stored
		// MAC, joined by plain concatenation, so a null MAC becomes the text "null".
		loadUrl(DEFAULT_URL + CacheDiskStrategy.getMac() + appinfo);

	}
}
