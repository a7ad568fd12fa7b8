/*
 * A pull down sets the fragment's refreshing flag, calls loadHistory with the current dataList
 * size, then calls refreshData. A pull up does nothing, and neither direction checks the network.
 */
package com.selvifen.lfy.fragment;

import android.widget.ListView;

import com.selvifen.pulltorefresh.PullToRefreshBase;

     class InterpretRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final InterpretFragment fragment;

        InterpretRefreshListener(final InterpretFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
            this.fragment.refreshing = true;
            // The size is read before anything is loaded, so with 20 rows shown loadHistory
            // receives 20.
            this.fragment.loadHistory(this.fragment.dataList.size());
            this.fragment.refreshData();
        }

        @Override
        public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        }
    }
