/*
 * Pull-to-refresh handler for Change_ChineseEnglishFragment's word list: pulling down reloads from
 * page 1, and pulling up asks for the next page. Both directions check connectivity first. When
 * offline, they end the pull animation at once and show a toast, leaving page and the refreshing
 * and loadingMore flags untouched.
 */
package com.selvifen.lfy.fragment;

import android.widget.ListView;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.pulltorefresh.PullToRefreshBase;

class ChangeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final Change_ChineseEnglishFragment fragment;

    ChangeRefreshListener(Change_ChineseEnglishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullView) {
        if (!CommonUtils.isNetWorkConnected(fragment.getActivity())) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            fragment.pullListView.onPullDownRefreshComplete();
            return;
        }
        // Sets refreshing and resets page before calling loadWords. For example, after pages 1 to
        // 3 were loaded, a pull down requests page 1 again.
        fragment.refreshing = true;
        fragment.page = 1;
        fragment.loadWords(fragment.page);
        fragment.updateRefreshTime();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullView) {
        if (!CommonUtils.isNetWorkConnected(fragment.getActivity())) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            fragment.pullListView.onPullUpRefreshComplete();
            return;
        }
        fragment.loadingMore = true;
        // page is incremented before the request is sent; for example, page 3 becomes 4.
        fragment.page += 1;
        fragment.loadWords(fragment.page);
    }
}
