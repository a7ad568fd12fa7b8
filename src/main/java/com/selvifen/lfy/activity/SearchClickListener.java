/*
 * Runs a search from the search button. It hides the keyboard and marks a refresh, then searches
 * page 1 when the text is non-empty or clears the result list when the text is empty.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener{
	final SceneSearchActivity activity;
	SearchClickListener(SceneSearchActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.hideKeyboard();
		activity.refreshing=true;
		activity.updateRefreshTime();
		String content=activity.searchEdit.getText().toString();
		if(!"".equals(content)){
			activity.pageIndex=1;
			activity.search(activity.pageIndex, content);
		}else { //清空搜索结果
			activity.resultItems.clear();
			// refreshing was set to true above, so this block runs on every empty search and ends
			// both refresh indicators.
			if(activity.refreshing||activity.loadingMore){
				activity.searchAdapter.notifyDataSetChanged();
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			activity.refreshListView.setHasMoreData(activity.hasMoreData);
			activity.refreshListView.setHasData(activity.hasData);
			activity.refreshing=false;
			activity.loadingMore=false;
		}
	}
	}

}
