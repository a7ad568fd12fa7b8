package com.selvifen.lfy.chatpullrefresh;

/**
 * Told by the pull layout that the list was pulled down at its top.
 */
public interface RefreshListener {
	/**
	 * Called at most once per pull gesture, or by onScrolledToTop.
	 */
	void onRefresh();
}
