/*
 * Success callback for the clear-all-collections request. It logs the server's message and code,
 * and on code 0 empties the in-memory list and resets the user's locally stored records before
 * showing the message. Whatever the code, it then refreshes the adapter, closes the progress
 * dialog and resets the selection.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.bean.BaseResult;

class ClearCollectResponseListener implements Response.Listener<BaseResult> {

    final CollectionActivity activity;

    ClearCollectResponseListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResult response) {
        handleClearResult(response);
    }

    public void handleClearResult(BaseResult response) {
        Log.i(activity.TAG, "<clearCollectRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + response);
        String message = response.getMessage();
        int code = response.getCode();
        Log.i(activity.TAG, "<clearCollectRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(activity.TAG, "<clearCollectRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        // Only code 0 counts as success; any other code leaves the list untouched and only shows
        // the server message.
        if (code == 0) {
            activity.dataList.clear();
            activity.resetLocalRecordsByUser(LfyApplication.getInstance().getUsername(), -1);
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
        activity.adapter.notifyDataSetChanged();
        activity.progressDialog.dismiss();
        // Sets the selected index to -1, which is below every valid row position.
        activity.selectedPosition = -1;
    }
}
