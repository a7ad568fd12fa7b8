/*
 * Sends the text typed in the feedback dialog, together with the phone model and OS release,
 * through the about activity's post method. Empty text sets an error on the field and sends
 * nothing.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selvifen.lfy.R;
import com.selvifen.lfy.request.ClientInfoJson;
import com.selvifen.lfy.utils.ScreenUtils;

class FeedbackClickListener implements DialogInterface.OnClickListener {
    final AboutActivity aboutActivity;
    final EditText feedbackInput;

    FeedbackClickListener(AboutActivity aboutActivity, EditText feedbackInput) {
        this.aboutActivity = aboutActivity;
        this.feedbackInput = feedbackInput;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
        if (feedbackInput.getText().toString().equals("")) {
            feedbackInput.setError(aboutActivity.getString(R.string.introduce_remarks));
            return;
        }
        aboutActivity.progressDialog.setMessage(aboutActivity.getString(R.string.commiting));
        aboutActivity.progressDialog.show();
        // The body bundles the feedback text with the model and release strings from ScreenUtils.
        ClientInfoJson feedbackJson = new ClientInfoJson(feedbackInput.getText().toString(), ScreenUtils.getMobileModelInfo(), ScreenUtils.getMobileRELEASEInfo());
        // The post is only issued while the activity's requesting flag is false.
        if (!aboutActivity.requesting) {
            aboutActivity.postClientInfo("http://api.translator.example/lfy-g20/" + "UserFeedback/", feedbackJson);
        }
    }
}
