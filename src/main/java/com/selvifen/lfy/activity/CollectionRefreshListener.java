/*
 * Pull-to-refresh handler for the collections list. Both directions first check the network; when
 * offline they show a toast and end the refresh animation at once. Otherwise they request one page
 * of 10 items from the collect-list endpoint through the activity's uploadCollection. Pulling down
 * fetches from offset 0, while pulling up continues from the current list size.
 */
package com.selvifen.lfy.activity;

import android.widget.ListView;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.request.PageRequestJson;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.pulltorefresh.PullToRefreshBase;

class CollectionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final CollectionActivity activity;

    CollectionRefreshListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!CommonUtils.isNetWorkConnected(activity.context)) {
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            // No request will complete this refresh, so it has to be ended here or the header
            // keeps spinning.
            activity.refreshListView.onPullDownRefreshComplete();
        } else {
            activity.isLoadingMore = true;
            PageRequestJson requestJson = new PageRequestJson(LfyApplication.getInstance().getUsername(), 0, 10, LfyApplication.getInstance().getToken());
            activity.uploadCollection("http://web1.server.example/api/CollectList/", requestJson);
            // Only the downward refresh updates the shown refresh time.
            activity.updateRefreshTime();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!CommonUtils.isNetWorkConnected(activity.context)) {
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            activity.refreshListView.onPullUpRefreshComplete();
        } else {
            activity.isRefreshing = true;
            // The offset is the number of items already loaded, so with 20 items shown the next
            // request asks for 10 items starting at 20.
            PageRequestJson requestJson = new PageRequestJson(LfyApplication.getInstance().getUsername(), activity.dataList.size(), 10, LfyApplication.getInstance().getToken());
            activity.uploadCollection("http://web1.server.example/api/CollectList/", requestJson);
        }
    }
}
