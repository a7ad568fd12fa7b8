package com.selvifen.lfy.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable popup that closes on an outside touch and tells its listener when it closes.
 */
public class ChatPopupWindow extends PopupWindow {

	/** Told when the popup closes. */
	public interface PopupDismissListener extends PopupWindow.OnDismissListener {
	}

	/** Told of a click on a view of the popup. */
	public interface OnPopupWindowClickListener {
		void onPopupWindowitemClick(View v);
	}

	public ChatPopupWindow(View contentView, int width, int height, PopupWindow.OnDismissListener dismissListener) {
		// Focusable, so the popup takes key and back events while it is open.
		super(contentView, width, height, true);
		setOutsideTouchable(true);
		// A background, here transparent, is what lets outside touches close the popup on older
		// platforms.
		setBackgroundDrawable(new ColorDrawable(0));
		setOnDismissListener(dismissListener);
	}

	/** The listener hears of the popup's closing, with the content view. */
	public ChatPopupWindow(final View contentView, int width, int height, final OnPopupWindowClickListener clickListener) {
		// The listener runs on every closing, whatever closed the popup, always with contentView
		// as its view.
		this(contentView, width, height, new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				clickListener.onPopupWindowitemClick(contentView);
			}
		});
	}
}
