/*
 * When the signature dialog is confirmed, shows the activity's progress dialog and sends the
 * edited text, with the user name and token from LfyApplication, through sendBackgroundRequest.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.request.SignatureJson;

class SignatureUpdateClickListener implements DialogInterface.OnClickListener{
    final MyInformationActivity activity;
    final EditText contentView;

    SignatureUpdateClickListener(MyInformationActivity a, EditText content) {
        activity = a;
        contentView = content;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.progressDialog.show();
        SignatureJson signatureJson =  new SignatureJson(LfyApplication.getInstance().getUserName(),contentView.getText().toString(),LfyApplication.getInstance().getToken());
        // The same untrimmed, possibly empty text also goes in as the third argument.
        activity.sendBackgroundRequest("http://server.example/api/UpdateUserSignature/", signatureJson, contentView.getText().toString());
    }
}
