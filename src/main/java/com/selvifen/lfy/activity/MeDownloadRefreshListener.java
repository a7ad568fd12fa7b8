package com.selvifen.lfy.activity;

import android.widget.ListView;

import com.selvifen.pulltorefresh.PullToRefreshBase;

class MeDownloadRefreshListener implements PullToRefreshBase.a<ListView> {
    final MeDownLoadActivity activity;

    MeDownloadRefreshListener(MeDownLoadActivity meDownLoadActivity) {
        this.activity = meDownLoadActivity;
    }

    public void a(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadDownloads();
        this.activity.updateRefreshLabel();
    }

    public void b(PullToRefreshBase<ListView> refreshView) {
        this.activity.refreshListView.e();
    }
}
