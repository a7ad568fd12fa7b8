/*
 * Retry click handler for NewsListFragment; it performs the same reset as a pull down: zero
 * loadCount and page, clear the adapter, then call loadNews.
 */
package com.selvifen.lfy.fragment;

import android.view.View;

/**
 * 重试加载回调
 */
class NewsListRetryListener implements View.OnClickListener {
    final NewsListFragment fragment;

    NewsListRetryListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadCount = 0;
        fragment.page = 0;
        fragment.adapter.clearNewsList();
        fragment.loadNews();
    }
}
