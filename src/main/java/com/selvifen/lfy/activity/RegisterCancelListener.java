/*
 * When the register activity's dialog is cancelled, this clears that activity's registering flag
 * and so ends its in-progress state.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class RegisterCancelListener implements DialogInterface.OnCancelListener {
	final LfyRegisterActivity registerActivity;

	RegisterCancelListener(LfyRegisterActivity activity) {
		registerActivity = activity;
	}

	@Override
	public void onCancel(DialogInterface di) {
		registerActivity.registering = false;
	}

}
