/*
 * Applies a delete reply for one collected item. The item's text, translation and position are
 * fixed at construction. On code 0 the row at selectedPosition is removed from dataList, and then
 * those stored values go to resetLocalRecordsByText. Any other code only shows the server message.
 * In both cases the adapter is refreshed, the dialog dismissed and selectedPosition reset to -1.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

class DeleteCollectResponseListener implements Response.Listener<BaseResult> {
    final CollectionActivity activity;
    final String text;
    final String translation;
    final int position;

    DeleteCollectResponseListener(CollectionActivity activity, String text, String translation, int position) {
        this.activity = activity;
        this.text = text;
        this.translation = translation;
        this.position = position;
    }

    @Override
    public void onResponse(BaseResult arg0) {
        handleDeleteResponse(arg0);
    }

    public void handleDeleteResponse(BaseResult arg0) {
        Log.i(CollectionActivity.TAG, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + arg0);
        String message = arg0.getMessage();
        int code = arg0.getCode();
        Log.i(CollectionActivity.TAG, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(CollectionActivity.TAG, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        if (code == 0) {
            // 本地删除
            activity.dataList.remove(activity.selectedPosition);
            activity.resetLocalRecordsByText(text, translation, position);

            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
        activity.adapter.notifyDataSetChanged();
        activity.progressDialog.dismiss();
        activity.selectedPosition = -1;
    }
}
