/*
 * On construction, adds an image stretched over the activity's whole decor view; tapping the image
 * removes it from that view.
 */
package com.selvifen.lfy.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A one-time help picture over the whole screen; a tap takes it away.
 */
public class GuideViewUtil {
	private final ImageView guide;

	public GuideViewUtil(Activity activity, int drawable) {
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		guide = new ImageView(activity);
		guide.setImageResource(drawable);
		guide.setScaleType(ImageView.ScaleType.FIT_XY);
		guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				root.removeView(guide);
			}
		});
		// Added to the decor view, so it lies over all of the activity's content.
		root.addView(guide, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}
}
