/*
 * Toggle button for a tag. It shows no label in either state, uses the tag_bg background, and can
 * be set to refuse being checked.
 */
package com.selvifen.lfy.tagview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.selvifen.lfy.R;

public class TagView extends ToggleButton {
	public TagView(Context context) {
		super(context);
		initView();
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * defStyle isn't passed on; 0 is used instead.
	 */
	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
		initView();
	}

	private boolean checkEnabled = true;

	// Stays false while the superclass constructor runs, so the XML checked state is applied.
	private boolean constructed = true;

	private void initView() {
		this.setTextOn(null);
		this.setTextOff(null);
		this.setText("");
		this.setBackgroundResource(R.drawable.tag_bg);
	}

	/**
	 * Disabling also unchecks the button through super, which bypasses the guard below. Enabling
	 * again leaves it unchecked.
	 */
	public void setCheckEnable(boolean enable) {
		this.checkEnabled = enable;
		if (!this.checkEnabled) {
			super.setChecked(false);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		// While checking is disabled after construction, every call is dropped, including toggles
		// from clicks, so no change listener fires.
		if (checkEnabled || !constructed) {
			super.setChecked(checked);
		}
	}
}
