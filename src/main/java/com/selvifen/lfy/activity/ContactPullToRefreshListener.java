/*
 * Drives the pull gestures on ContactlistActivity's list. Pulling down with a network connection
 * sets isRefreshing, requests the friends list with the stored user name and token, then calls
 * refresh. With no connection it shows a toast and ends the animation at once. Pulling up loads
 * nothing and only ends its animation.
 */
package com.selvifen.lfy.activity;

import android.widget.ListView;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.request.UsernameTokenJson;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.pulltorefresh.PullToRefreshBase;

class ContactPullToRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ContactlistActivity activity;

    ContactPullToRefreshListener(ContactlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        if (!CommonUtils.isNetWorkConnected(activity.context)) {
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            // This early exit sends no request, so no reply listener will end the spinner; it has
            // to be ended here, and isRefreshing stays false.
            activity.refreshListView.onPullDownRefreshComplete();
            return;
        }
        // Set before the request so that FriendsErrorListener2, which checks this flag, ends the
        // animations if the request fails.
        activity.isRefreshing = true;
        UsernameTokenJson loginToken = new UsernameTokenJson(LfyApplication.getInstance().getUserName(), LfyApplication.getInstance().getToken());
        activity.requestFriendsList("http://api.example/app/FriendsListByname/", loginToken);
        activity.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // 加载更多
        activity.refreshListView.onPullUpRefreshComplete();
    }
}
