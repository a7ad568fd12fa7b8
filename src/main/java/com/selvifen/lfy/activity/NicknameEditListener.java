/*
 * Confirm handler for the nickname edit dialog. An empty entry shows a toast and calls
 * setDialogShowing with false. Any other entry shows the progress dialog, sends the new nickname
 * with the stored token and username, then calls setDialogShowing with true.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.request.NicknameJson;

class NicknameEditListener implements DialogInterface.OnClickListener {
    final MyInformationActivity activity;
    final EditText nicknameInput;

    NicknameEditListener(MyInformationActivity myInformationActivity, EditText editText) {
        this.activity = myInformationActivity;
        this.nicknameInput = editText;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the exact empty string is rejected, so a name of spaces passes and is sent.
        if (this.nicknameInput.getText().toString().equals("")) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.user_cannot_null), Toast.LENGTH_SHORT).show();
            // The return skips the request, so nothing is sent and the progress dialog is never
            // shown.
            this.activity.setDialogShowing(dialog, false);
            return;
        }
        this.activity.progressDialog.show();
        // The text is read twice, once for the NicknameJson body and once as a separate argument,
        // and both reads give the same value.
        this.activity.sendNicknameRequest("http://web1.appserver.example/lfy-g20/UpdateUserNickname/", new NicknameJson(LfyApplication.getInstance().getToken(), this.nicknameInput.getText().toString(), LfyApplication.getInstance().getUserName()), this.nicknameInput.getText().toString());
        this.activity.setDialogShowing(dialog, true);
    }
}
