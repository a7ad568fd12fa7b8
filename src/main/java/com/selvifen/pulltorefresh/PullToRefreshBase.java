package com.selvifen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that refreshes when pulled down at its top and loads more when pulled up, or scrolled, at its end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** Told when the user pulls to refresh, or to load more. */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** How far a pull must go to refresh or load on release; the drag is taken over at the touch slop. */
	private static final int PULL_DISTANCE = 60;
	private final int touchSlop;
	final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private OnRefreshListener<T> listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	boolean scrollLoadEnabled;
	boolean hasMoreData = true;
	boolean refreshing;
	boolean loading;
	/**
	 * -1 means no press has been recorded. It is reset after each release, so a later lift without
	 * a new press does nothing.
	 */
	private float downY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = label(context);
		footer = label(context);
		// Called from this constructor, before any subclass constructor body runs, so
		// implementations must not rely on subclass fields.
		refreshableView = createRefreshableView(context, attrs);
		addView(header);
		// Zero height with weight 1 gives the content all the room left between header and footer.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setVisibility(GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its first content at its top. */
	protected abstract boolean isReadyForPullDown();

	/** Whether the view shows its last content. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		// The footer shows only once there is no more data.
		footer.setText(hasMoreData ? "" : getContext().getString(com.selvifen.lfy.R.string.pull_to_refresh_no_more_data));
		footer.setVisibility(hasMoreData ? GONE : VISIBLE);
	}

	/** Whether there is anything to show; with nothing, the end of the list says so. */
	public void setHasData(boolean hasData) {
		// Shares the footer with setHasMoreData, so whichever of the two is called last decides
		// what it shows.
		footer.setText(hasData ? "" : getContext().getString(com.selvifen.lfy.R.string.pull_to_refresh_no_data));
		footer.setVisibility(hasData ? GONE : VISIBLE);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		header.setText(label);
	}

	/** Starts a refresh, as a pull down does. */
	public void doPullRefreshing() {
		// Further calls do nothing until onPullDownRefreshComplete. Without a listener, not even
		// the header appears.
		if (listener != null && !refreshing) {
			refreshing = true;
			header.setVisibility(VISIBLE);
			listener.onPullDownToRefresh(this);
		}
	}

	/** Starts loading more, as a pull up at the end does. */
	public void doPullLoading() {
		// Also does nothing once setHasMoreData(false) has been called.
		if (listener != null && !loading && hasMoreData) {
			loading = true;
			listener.onPullUpToRefresh(this);
		}
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void onPullUpRefreshComplete() {
		// The footer is left as it is.
		loading = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The press is recorded here because the down event goes on to the children; this view
			// only sees it on the way through.
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && downY >= 0) {
			float dy = event.getY() - downY;
			// Takes over the gesture only once it passes the touch slop, in an enabled direction,
			// with the content already at that edge. Otherwise the content keeps scrolling itself.
			return (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown())
					|| (-dy > touchSlop && pullLoadEnabled && isReadyForPullUp());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
			float dy = event.getY() - downY;
			downY = -1;
			// The pull is measured in raw pixels on release. When the slop is below 60, a pull can
			// be taken over and still release without refreshing.
			if (dy > PULL_DISTANCE && pullRefreshEnabled) {
				doPullRefreshing();
			} else if (-dy > PULL_DISTANCE && pullLoadEnabled) {
				doPullLoading();
			}
		}
		return true;
	}
}
