/*
 * Dialog button listener for AboutActivity that dismisses the clicked dialog, whatever the button
 * index.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	DismissDialogListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
