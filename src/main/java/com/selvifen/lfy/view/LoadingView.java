/*
 * A frame layout, created from XML attributes, that adds a progress spinner centred within itself.
 */
package com.selvifen.lfy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the area a page loads into.
 */
public class LoadingView extends FrameLayout {
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Wrap-content size with centre gravity keeps the spinner at its natural size in the
		// middle.
		addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
