/*
 * Drives paging for the pull-to-refresh list. Pulling down reloads page 1 and pulling up requests
 * the next page, and each direction first sets its own flag on the fragment so the loading code
 * can tell the two apart. With no network connection, either direction shows a toast and ends its
 * refresh indicator at once.
 */
package com.selvifen.lfy.fragment;

import android.widget.ListView;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.pulltorefresh.PullToRefreshBase;

    class ChineseEnglishRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final ChineseEnglishFragment fragment;

        ChineseEnglishRefreshListener(final ChineseEnglishFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
            // The matching complete call is needed here because no load is started that could end
            // the pull-down indicator.
            if (!CommonUtils.isNetWorkConnected(this.fragment.getActivity())) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
                this.fragment.pullListView.onPullDownRefreshComplete();
                return;
            }
            // The flag is set before loadWords so it is already in place when that call runs;
            // updateRefreshTime follows the request.
            this.fragment.refreshing = true;
            this.fragment.loadWords(1);
            this.fragment.updateRefreshTime();
        }

        @Override
        public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
            if (!CommonUtils.isNetWorkConnected(this.fragment.getActivity())) {
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
                // As above, the pull-up indicator is ended here because no request is made.
                this.fragment.pullListView.onPullUpRefreshComplete();
                return;
           }
            this.fragment.loadingMore = true;
            // pages hold 20 items; request the page after the loaded ones
            this.fragment.loadWords((this.fragment.dataList.size() + 20) / 20);
        }
    }
