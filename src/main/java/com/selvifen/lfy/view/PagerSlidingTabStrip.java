/*
 * Builds a scrollable row of text tabs, one for each page of a ViewPager's adapter, and keeps the
 * highlighted tab in step with the pager. setViewPager needs the adapter to be set already. A tap
 * on a tab moves the pager, and the pager's page-change listener calls select, which colours the
 * current tab.
 */
package com.selvifen.lfy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager: one tab for each page's title; a tap shows that page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabs;
	private ViewPager pager;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabs = new LinearLayout(context);
		addView(tabs);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Clears the tabs of an earlier call, so calling this again does not add duplicates.
		tabs.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 12, 24, 12);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabs.addView(tab);
		}
		// This replaces any page-change listener already set on the pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Highlights the starting page, since no page-change event fires for it.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
			((TextView) tabs.getChildAt(i)).setTextColor(i == position ? 0xFF1E6FD9 : 0xFF666666);
		}
	}
}
