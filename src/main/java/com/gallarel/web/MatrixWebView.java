/*
 * WebView that loads sport.php from the shared base address and, after each page finishes, scrolls
 * it down slowly until the bottom is visible. onPageFinished calls scrollToBottom, which posts a
 * Runnable that moves one pixel every 100 ms. The isScrolling flag and handler field are shared
 * with stopScrolling, which cancels the chain.
 */
package com.gallarel.web;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallarel.Config.MatrixApi;

public class MatrixWebView extends WebView {

	private static final int SCROLL_DELAY = 100;
	private static final String DEFAULT_URL = MatrixApi.mApiUrl + "sport.php";

	private Handler handler;
	/**
	 * Stops a second scroll chain from starting while one is already posted.
	 */
	private boolean isScrolling = false;

	public MatrixWebView(Context context) {
		super(context);
		init();
	}

	public MatrixWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MatrixWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				MatrixWebView.this.scrollToBottom();
			}
		});

		setBackgroundColor(Color.TRANSPARENT);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		getSettings().setJavaScriptEnabled(true);
		loadUrl(DEFAULT_URL);
	}

	public void scrollToBottom() {
		if (!isScrolling) {
			handler = new Handler();
			isScrolling = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int currentScrollY = getScrollY();
					int height = getHeight();
					// Content height is scaled into view pixels; e.g. 500 × 2.0 = 1000, so with a
					// height of 800 scrolling ends after 200 steps, about 20 s.
					int contentHeight = (int) (getContentHeight() * getScale());
					if (currentScrollY + height < contentHeight) {
						scrollBy(0, 1); // Überrolltes Element nach unten scrollen
						handler.postDelayed(this, SCROLL_DELAY);
					} else {
						// Reaching the bottom clears the flag so a later page load can scroll
						// again.
						isScrolling = false;
					}
				}
			}, SCROLL_DELAY);
		}
	}

	/**
	 * Removes every pending callback on the handler and resets the flag so scrollToBottom can
	 * restart.
	 */
	public void stopScrolling() {
		if (isScrolling) {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			isScrolling = false;
		}
	}
}
