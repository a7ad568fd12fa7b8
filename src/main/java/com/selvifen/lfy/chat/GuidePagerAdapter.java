/*
 * Gives a ViewPager a fixed list of prebuilt page views, adding each when asked and removing it on
 * destroy. On the last page, an iv_start view, if present, gets a ControlClickListener built on
 * this adapter. Its package-private close and refresh open the main screen and record that the
 * guide was seen.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvifen.lfy.R;
import com.selvifen.lfy.activity.GuideActivity;
import com.selvifen.lfy.activity.MainActivity;

import java.util.List;

/**
 * The guide's pages; the start button of the last page opens the main screen.
 */
public class GuidePagerAdapter extends PagerAdapter {
	private final List<View> pages;
	private final GuideActivity activity;

	public GuidePagerAdapter(List<View> pages, GuideActivity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so comparing identity is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View page = pages.get(position);
		((ViewPager) container).addView(page, 0);
		View start = page.findViewById(R.id.iv_start);
		// Only the final page gets the listener, and only if it has an iv_start view.
		if (position == pages.size() - 1 && start != null) {
			start.setOnClickListener(new ControlClickListener(this));
		}
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	/** Opens the main screen and closes the guide. */
	void close() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	/** Stores that the guide has been seen. */
	void refresh() {
		// commit writes synchronously and returns only when the write is done.
		SharedPreferences.Editor editor = activity.getSharedPreferences("first_pref", GuideActivity.MODE_PRIVATE).edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}
}
