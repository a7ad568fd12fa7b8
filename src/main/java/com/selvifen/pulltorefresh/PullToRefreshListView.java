/*
 * Puts a ListView inside the pull-to-refresh base and answers its top and end checks from list
 * positions. When scrolling stops at the end with scroll loading on, loading starts through
 * doPullLoading and its usual guards.
 */
package com.selvifen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down, and loads more when pulled up or, with scroll loading, scrolled to its end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollLoadEnabled && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
					doPullLoading();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = refreshableView;
		// An empty list counts as at the top. Otherwise the first row must be shown with its top
		// edge at or below the list's top.
		return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0));
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = refreshableView;
		// With 10 rows, this is ready once position 9 is visible.
		return list.getCount() == 0 || list.getLastVisiblePosition() >= list.getCount() - 1;
	}
}
