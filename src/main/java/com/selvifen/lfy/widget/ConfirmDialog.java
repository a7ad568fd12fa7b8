/*
 * Builds a dialog with a title above a row of two buttons, cancel then confirm. Builder collects
 * the title and each button's text and listener, and create lays them out in code. A button with a
 * listener passes the dialog and its DialogInterface button constant to that listener, which must
 * then close the dialog itself. A button without a listener just dismisses the dialog.
 */
package com.selvifen.lfy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a confirm and a cancel button.
 */
public class ConfirmDialog extends Dialog {
	/**
	 * Package-private, so dialogs are made through Builder.create.
	 */
	ConfirmDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		/**
		 * which is the DialogInterface constant that create passes for this button.
		 */
		private Button button(final ConfirmDialog dialog, String text, final DialogInterface.OnClickListener listener, final int which) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return button;
		}

		public ConfirmDialog create() {
			ConfirmDialog dialog = new ConfirmDialog(context);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setPadding(32, 32, 32, 32);
			layout.addView(titleView);
			LinearLayout buttons = new LinearLayout(context);
			// The negative button is added first, so it sits to the left of the positive one. A
			// button whose text was never set is still added, with no text.
			buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
			buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
			layout.addView(buttons);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
