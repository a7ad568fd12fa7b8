/*
 * Dialog button listener that calls setDialogShowing with true on the owning
 * MyInformationActivity, whichever button index was clicked.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final MyInformationActivity activity;

	ConfirmDialogListener(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setDialogShowing(dialog, true);
	}
}
