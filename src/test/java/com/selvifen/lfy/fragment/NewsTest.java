/*
 * Opens the news list from the main screen and checks that the list fragment fills with a first
 * page of ten items from LfyServer. It then checks that the list grows to twelve after a
 * load-more. Finally it taps a row and checks the article screen that opens, by its title and by
 * the URL its WebView was asked to load.
 */
package com.selvifen.lfy.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;
import com.selvifen.lfy.activity.MainActivity;
import com.selvifen.lfy.news.NewsDetailActivity;
import com.selvifen.lfy.news.NewsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Before
    public void setUp() throws Exception {
        LfyServer.start();
        LfyApplication.dbHelper = null;
    }

    @Test
    public void theNewsListPagesAndARowOpensItsArticle() throws Exception {
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.iv_new);
        NewsListActivity news = (NewsListActivity) StartApp.next(main);
        NewsListFragment list = (NewsListFragment) news.getSupportFragmentManager().findFragmentById(R.id.content);
        // The first page arrives asynchronously, so the test waits up to 5 s for ten items before
        // asking for more.
        StartApp.idleUntil(() -> list.adapter.getNewsList().size() == 10, 5000);
        // Triggers the load-more that a pull-up would; the extra page brings two items, for twelve
        // in all.
        list.refreshList.doPullLoading();
        StartApp.idleUntil(() -> list.adapter.getNewsList().size() == 12, 5000);
        assertEquals(12, list.adapter.getNewsList().size());

        // Clicks list position 1 with id 1 and no row view.
        list.refreshList.getRefreshableView().performItemClick(null, 1, 1);
        NewsDetailActivity article = (NewsDetailActivity) StartApp.next(news);
        assertEquals("Ten phrases for the airport", ((TextView) article.findViewById(R.id.tv_newtitle)).getText().toString());
        WebView page = (WebView) article.findViewById(R.id.news_content_web);
        // Robolectric's WebView shadow only records the URL it was asked to load, so the check is
        // on that URL, not on page content.
        assertEquals("http://news.app.example/images/news/html/2.html", shadowOf(page).getLastLoadedUrl());
    }
}
