/*
 * Background job that posts a Base64 picture with the current username and token as form fields,
 * then reports back on the UI thread. A reply equal to the error text, or one that is not JSON,
 * posts ServerErrorToast. A parsed code of 0 stores the image address and posts
 * UpdateSuccessRunnable, and any other outcome posts UpdateFailRunnable. Each posted runnable
 * dismisses the progress dialog of the activity.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.network.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class UploadPictureTask implements Runnable {
    final MyInformationActivity activity;
    final String avatarBase64;
    final String uploadUrl;

    UploadPictureTask(MyInformationActivity activity, String avatarBase64, String uploadUrl) {
        this.activity = activity;
        this.avatarBase64 = avatarBase64;
        this.uploadUrl = uploadUrl;
    }

    public void run() {
        JSONObject jsonObject = null;
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("picStr", this.avatarBase64));
        params.add(new BasicNameValuePair("username", LfyApplication.getInstance().getUserName()));
        params.add(new BasicNameValuePair("token", LfyApplication.getInstance().getToken()));
        String requestResult = HttpUtils.post(this.uploadUrl, params);
        // The raw reply is compared with this exact error text before parsing, and on a match that
        // same text is shown as the toast.
        if (requestResult.equals("服务器有误")) {
            this.activity.runOnUiThread(new ServerErrorToast(this, requestResult));
            return;
        }
        try {
            jsonObject = this.activity.parseJson(requestResult);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that fails to parse gets the same error text, so the user sees one message
            // for both failures.
            this.activity.runOnUiThread(new ServerErrorToast(this, "服务器有误"));
            return;
        }
        // state starts at 1, so a reply without a readable code counts as failure. Fields are read
        // in order, so a code already read is kept even when message or data is missing, and data
        // then stays null.
        int state = 1;
        String data = null;
        try {
            state = jsonObject.getInt("code");
            String message = jsonObject.getString("message");
            data = jsonObject.getString("data");
            // updateFailText gets the server message on any reply that has one, success included.
            this.activity.updateFailText = message;
        } catch (JSONException e2) {
        }
        if (state == 0) {
            Log.i(MyInformationActivity.TAG, "data:" + data);
            // data is appended to a fixed image base address before it is stored.
            com.easemob.applib.b.a.a().c("http://web1.appserver.example/lfy-g20/images/" + data);
            this.activity.runOnUiThread(new UpdateSuccessRunnable(this));
            return;
        }
        this.activity.runOnUiThread(new UpdateFailRunnable(this));
    }
}
