/*
 * Keeps an input view above the soft keyboard by scrolling a container view on each global layout
 * pass. When the keyboard goes away, it scrolls back to the top.
 */
package com.selvifen.lfy.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LfyLoginActivity loginActivity;
	final View scrollView;
	final View inputView;

	KeyboardLayoutListener(LfyLoginActivity activity, View view, View view1) {
		loginActivity = activity;
		scrollView = view;
		inputView = view1;
	}

	@Override
	public void onGlobalLayout() {
		Rect rect = new Rect();

		scrollView.getWindowVisibleDisplayFrame(rect);

		// 此处就是用来获取键盘的高度的, 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
		int lastOffset = scrollView.getRootView().getHeight() - rect.bottom;
		// A gap of 50 pixels or less counts as no keyboard. Example: root height 1920 and visible
		// bottom 1100 give 820, so an input whose bottom sits at 1300 scrolls by 200.
		if (lastOffset > 50) {
			int[] coords = new int[2];
			inputView.getLocationInWindow(coords);
			// This is how far the input's bottom edge lies below the visible area, and it is
			// negative when the input is already visible.
			int scrollHeight = ((coords[1] + inputView.getHeight()) - rect.bottom);
			if (scrollHeight != 0)
				scrollView.scrollTo(0, scrollHeight);
		} else {
			scrollView.scrollTo(0, 0);
		}
	}

}
