/*
 * The SMS event data is cast to Throwable, its message is parsed as JSON, and that object's
 * description field becomes the toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class SmsErrorRunnable implements Runnable {
    final ForgetPasswordSmsEventHandler owner;
    final Object exception;
    SmsErrorRunnable(ForgetPasswordSmsEventHandler owner, Object exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        try {
            JSONObject object = new JSONObject(((Throwable) exception).getMessage().toString());
            // If the JSON has no status key, getInt throws before the dialog is dismissed, and the
            // catch only prints the stack trace.
            object.getInt("status");

            owner.activity.progressDialog.dismiss();

            Toast.makeText(owner.activity, object.getString("description"), Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
