/*
 * Shows a one-page welcome guide in a ViewPager and leaves it when the user flings left across at
 * least a quarter of the screen width. initViews sets up a GestureDetector, works out the swipe
 * threshold from the display metrics and binds the page list to the pager. Every touch reaches the
 * detector first through dispatchTouchEvent. When FlingListener accepts a fling, the activity
 * stores the first-run flag and then replaces itself with ProductPresentationActivity.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.selvifen.lfy.R;
import com.selvifen.lfy.chat.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private GuidePagerAdapter pagerAdapter;
	private List<View> pageViews;

	private static final String PREFS_NAME = "first_pref";

	private GestureDetector gestureDetector;
	/**
	 * Only read in onFling, where the value 0 lets the fling test go ahead; nothing in this class
	 * changes it.
	 */
	private int pageState = 0;
	private int swipeThreshold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		initViews();
	}

	/**
	 * Initialization components and view way.
	 */
	private void initViews() {
		// Initialization gesture detection
		gestureDetector = new GestureDetector(new FlingListener());
		// Initialization minimum swipe distance
		DisplayMetrics metric = new DisplayMetrics();
		GuideActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		// Example: a display 1080 pixels wide gives 270, so a fling must move at least 270 pixels
		// across to count.
		swipeThreshold = metric.widthPixels / 4;

		LayoutInflater inflater = LayoutInflater.from(this);

		// get views
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.what_new_four, null));

		// Initialization adapters
		pagerAdapter = new GuidePagerAdapter(pageViews, this);
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the fling listener returned true, the event is turned into a cancel before normal
		// dispatch. The pager and its children then drop the gesture instead of treating it as a
		// tap or drag.
		if (gestureDetector.onTouchEvent(event)) {
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	/**
	 * To jump to the main activity, through the product presentation when a guide image is downloaded.
	 */
	private void gotoMainActivity() {
		Intent intent = new Intent(GuideActivity.this, ProductPresentationActivity.class);
		startActivity(intent);
		// finish takes the guide off the back stack, so pressing Back on the next screen does not
		// return here.
		finish();
	}

	/**
	 * Save the flag, the first access to this application.
	 */
	private void saveFirstInFlag() {
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the flag is saved before navigation starts.
		editor.commit();
	}

	/**
	 * The gesture detection listener. Determine whether the waiting to jump to
	 * the main activity.
	 */
	private class FlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (pageState == 0
					&& Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
							- e2.getY())
					&& ((e1.getX() - e2.getX()) <= -swipeThreshold || (e1
							.getX() - e2.getX()) >= swipeThreshold)) {
				// A positive difference means the finger moved left. Going from x=800 to x=400
				// gives 400, which passes a 270 threshold. A rightward fling of the same length
				// gives -400; it passes the outer test but not this one and falls through to
				// false.
				if (e1.getX() - e2.getX() >= swipeThreshold) { // swipe to the left
					saveFirstInFlag();
					gotoMainActivity();
					return true;
				}
			}
			return false;
		}
	}
}
