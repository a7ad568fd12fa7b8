/*
 * Validates the three fields of a change-password dialog when one of its buttons is clicked. Only
 * when every check passes does it show the activity's progress dialog and hand the request to
 * MyInformationActivity.updatePassword. The checks run in a fixed order, and the first failure
 * shows its toast and stops the rest. setDialogShowing receives false after a failed check and
 * true once the request has been handed off.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.request.ChangePasswordJson;
import com.selvifen.lfy.utils.CommonUtils;

class ChangePasswordClickListener implements DialogInterface.OnClickListener {
	final EditText oldPasswordField, newPasswordField, confirmPasswordField;
	final MyInformationActivity activity;

	ChangePasswordClickListener(
			MyInformationActivity activity, 
			EditText oldPasswordField,
			EditText newPasswordField, 
			EditText confirmPasswordField) {

		this.activity = activity;
		this.oldPasswordField = oldPasswordField;
		this.newPasswordField = newPasswordField;
		this.confirmPasswordField = confirmPasswordField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if ((oldPasswordField.getText().toString().equals(""))
				| (oldPasswordField.getText().toString().equals(null))) {
			Toast.makeText(
					activity.context,
					activity.getString(R.string.input_old_password),
					Toast.LENGTH_LONG).show();
			activity.setDialogShowing(dialog, false);
		} else if ((newPasswordField.getText().toString().equals(""))
				| (newPasswordField.getText().toString().equals(null))) {
			Toast.makeText(
					activity.context,
					activity.getString(R.string.input_new_password),
					Toast.LENGTH_LONG).show();
			activity.setDialogShowing(dialog, false);
		} else if (!(confirmPasswordField.getText().toString()
				.equals(newPasswordField.getText().toString()))) {
			Toast.makeText(
					activity.context,
					activity.getString(R.string.input_password_other),
					Toast.LENGTH_LONG).show();
			activity.setDialogShowing(dialog, false);
		} else if (newPasswordField.getText().toString().trim().length() < 6) {
			Toast.makeText(
					activity.context,
					activity.getString(R.string.passwd_less6),
					Toast.LENGTH_LONG).show();
			activity.setDialogShowing(dialog, false);
		} else {

			activity.progressDialog.show();
			// Both passwords go through CommonUtils.MD5 before being placed in ChangePasswordJson
			// with the user id and token from LfyApplication. The new password is also passed
			// untrimmed, as typed, as the last argument.
			activity.updatePassword(
					"http://web1.service.example/lfy-g20/UpdateUserPassword/",
					
					new ChangePasswordJson(
							LfyApplication.getInstance().getUserId(), CommonUtils.MD5(oldPasswordField.getText()
									.toString()), CommonUtils
									.MD5(newPasswordField.getText().toString()), 
									LfyApplication.getInstance().getToken()),
					newPasswordField.getText().toString());
			activity.setDialogShowing(dialog, true);

		}
	}
}
