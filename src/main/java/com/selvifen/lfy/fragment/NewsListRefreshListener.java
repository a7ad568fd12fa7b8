/*
 * Pull handler for NewsListFragment. Pulling down zeroes the paging counters, clears the adapter
 * and reloads. Pulling up loads more only while loadCount, the server's total page count, is
 * greater than page.
 */
package com.selvifen.lfy.fragment;

import android.widget.ListView;

import com.selvifen.pulltorefresh.PullToRefreshBase;

class NewsListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NewsListFragment fragment;

    NewsListRefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 重置分页并执行下拉刷新加载
        fragment.loadCount = 0;
        fragment.page = 0;
        // 清空现有数据
        fragment.adapter.clearNewsList();
        fragment.loadNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 判断是否还有更多数据
        if (fragment.loadCount <= fragment.page) {
            // 没有更多数据，恢复刷新界面
            fragment.refreshList.onPullUpRefreshComplete();
        } else if (fragment.loadCount > fragment.page) {
            // 有更多数据，加载下一页
            fragment.loadNews();
        }
    }
}
