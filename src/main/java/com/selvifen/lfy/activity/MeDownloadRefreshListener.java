/*
 * Pull-to-refresh handler for the downloads list. Pulling down reloads the list, then updates the
 * refresh label.
 */
package com.selvifen.lfy.activity;

import android.widget.ListView;

import com.selvifen.pulltorefresh.PullToRefreshBase;

class MeDownloadRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MeDownLoadActivity activity;

    MeDownloadRefreshListener(MeDownLoadActivity meDownLoadActivity) {
        this.activity = meDownLoadActivity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadDownloads();
        this.activity.updateRefreshLabel();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull up loads nothing and only ends the pull-up gesture at once.
        this.activity.refreshListView.onPullUpRefreshComplete();
    }
}
