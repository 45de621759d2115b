/*
 * Adds nothing to WebView; the queue's page calls show up as its loaded javascript: URLs.
 */
package com.zenvivel.hgame.sdk.browser.base;

import android.content.Context;
import android.webkit.WebView;

/**
 * The game's page.
 */
public class HGameWebView extends WebView {
	public HGameWebView(Context context) {
		super(context);
	}
}
