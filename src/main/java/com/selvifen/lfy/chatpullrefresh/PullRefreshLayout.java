package com.selvifen.lfy.chatpullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the chat's message list: a pull down, or a scroll that comes to rest, at the list's top asks
 * the refresh listener for older messages, while refresh from the top is allowed.
 */
public class PullRefreshLayout extends FrameLayout {
	private RefreshListener refreshListener;
	private PullUpCheck topCheck;
	private boolean topRefreshAllowed = true;
	private float downY;

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setTopCheck(PullUpCheck topCheck) {
		this.topCheck = topCheck;
	}

	public void setIsCloseTopAllowRefersh(boolean allowed) {
		topRefreshAllowed = allowed;
	}

	/** The height the list keeps above its second row after a refresh. */
	public int getTopViewHeight() {
		// The top padding serves as this height.
		return getPaddingTop();
	}

	public void onScrolledToTop() {
		// A missing listener or check, or a disallowed top refresh, means no refresh.
		if (topRefreshAllowed && refreshListener != null && topCheck != null && topCheck.canPullUp()) {
			refreshListener.onRefresh();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE
				&& event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			// Keeps the rest of the gesture below the slop, so one pull asks for at most one
			// refresh until the next down.
			downY = Float.MAX_VALUE;
			onScrolledToTop();
		}
		// Never intercepts: the list keeps getting every touch, and this layout only watches.
		return false;
	}
}
