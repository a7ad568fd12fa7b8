/*
 * Handles the confirm button of MyInformationActivity's phone-binding dialog by testing the
 * trimmed input in order. Empty input sends a bind request with a null phone. Input that fails
 * CommonUtils.isMobileNum, or matches the value compared in the third branch, only shows a toast.
 * Any other input is sent as the new phone. Requests carry the user name and token from
 * LfyApplication through sendMobileRequest. setDialogShowing gets true after a sending path and
 * false after a rejection.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.request.BindPhoneJson;
import com.selvifen.lfy.utils.CommonUtils;

class PhoneUpdateClickListener implements DialogInterface.OnClickListener{
    final MyInformationActivity activity;
    /**
     * The dialog's text field, read again at each check rather than cached.
     */
    final EditText phoneInput;

    PhoneUpdateClickListener(MyInformationActivity a, EditText et) {
        activity = a;
        phoneInput = et;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Log.i(MyInformationActivity.TAG, phoneInput.getText().toString());
        if (phoneInput.getText().toString().trim() == null
                | phoneInput.getText().toString().trim().equals("")) {
            // An empty input clears the bound phone number
            activity.progressDialog.show();
            BindPhoneJson bindPhoneJson = new BindPhoneJson(LfyApplication.getInstance().getUserName(),null,LfyApplication.getInstance().getToken());
            // The request is skipped while the activity's isMobileUpdated flag is set.
            if (!activity.isMobileUpdated) {
                activity.sendMobileRequest(
                        "http://server.example/api/UpdateUserPhone/",
                        bindPhoneJson,null);
            }
            activity.setDialogShowing(dialogInterface, true);
        } else if (!CommonUtils.isMobileNum(phoneInput.getText().toString().trim())) {
            Toast.makeText(activity.context,activity.getString(R.string.phone_Invalid),Toast.LENGTH_SHORT).show();//手机号码格式错误
            activity.setDialogShowing(dialogInterface, false);
        } else if (phoneInput.getText().toString().trim().equals(com.easemob.applib.b.a.a().o())) {
            Toast.makeText(activity.context,activity.getString(R.string.phone_other),Toast.LENGTH_SHORT).show();//不能绑定当前登录的用户名
            activity.setDialogShowing(dialogInterface, false);
        } else {
            activity.progressDialog.show();
            // Unlike the empty branch, the trimmed number goes both into the request body and into
            // sendMobileRequest's third argument.
            BindPhoneJson bindPhoneJson = new BindPhoneJson(LfyApplication.getInstance().getUserName(),phoneInput.getText().toString().trim(),LfyApplication.getInstance().getToken());
            if (!activity.isMobileUpdated) {
                activity.sendMobileRequest(
                        "http://server.example/api/UpdateUserPhone/",
                        bindPhoneJson,phoneInput.getText().toString().trim());
            }
            activity.setDialogShowing(dialogInterface, true);
        }
    }
}
