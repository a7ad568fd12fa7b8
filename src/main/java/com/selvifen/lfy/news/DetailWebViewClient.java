/*
 * Keeps link navigation inside the detail screen's WebView: each followed URL is reloaded in the
 * same view and reported as handled.
 */
package com.selvifen.lfy.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

	final NewsDetailActivity activity;
	
	DetailWebViewClient(NewsDetailActivity newsdetailactivity)
	{
        super();
        activity = newsdetailactivity;
    }

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		view.loadUrl(url);

		return true;
	}

}
