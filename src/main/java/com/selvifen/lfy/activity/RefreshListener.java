/*
 * Pull-to-refresh handler for the search list. Pulling down reloads page 1 and pulling up requests
 * the next page, both using the current search text. It sets refreshing or loadingMore so that
 * WordsResponseListener can end the matching indicator when results arrive.
 */
package com.selvifen.lfy.activity;

import android.widget.ListView;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.CommonUtils;
import com.selvifen.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
	final SceneSearchActivity activity;
	RefreshListener(SceneSearchActivity activity){
		this.activity=activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		// With no network the pull is ended at once, so the header does not keep spinning.
		if(!CommonUtils.isNetWorkConnected(activity)){ //网络连接没有打开
			Toast.makeText(activity, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
			activity.refreshListView.onPullDownRefreshComplete();
		}else{
			activity.refreshing=true;
			activity.pageIndex=1;
			activity.search(activity.pageIndex,activity.searchEdit.getText().toString());
			activity.updateRefreshTime();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		if(!CommonUtils.isNetWorkConnected(activity)){ //网络连接没有打开
			Toast.makeText(activity, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
			activity.refreshListView.onPullUpRefreshComplete();
		}else{
			activity.loadingMore=true;
			// Pages advance one at a time, for example from page 2 to page 3; a pull-down resets
			// this to 1.
			activity.pageIndex +=1;
			activity.search(activity.pageIndex, activity.searchEdit.getText().toString());
		}

	}

}
