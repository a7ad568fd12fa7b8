/*
 * Handles the server reply to a collect request for one row of the search results. On code 0 it
 * writes the server id into that row's map, marks the row in the adapter, refreshes the list and
 * shows the server's message. On any other code it only shows the message.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

import java.util.HashMap;

class CollectResponseListener2 implements Response.Listener<Object> {
    final SceneSearchActivity activity;
    /**
     * Index into both resultItems and the search adapter. It must still refer to the same row when
     * the reply arrives, because both are written at this index.
     */
    final int position;
    CollectResponseListener2(SceneSearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(Object arg0) {
        BaseResult<Double> baseResult = (BaseResult<Double>) arg0;
        handleCollectResult(baseResult);
    }

    public void handleCollectResult(BaseResult arg0) {
        Log.i(this.activity.logTag, "<loginRequest>--<onResponse>--服务器返回的JSon数据： " + " arg0 = " + arg0);
        String message = arg0.getMessage();
        int code = arg0.getCode();
        // data must be a non-null number, such as Gson's Double, when code is 0; it is
        // truncated to an int id.
        Double data = (Double) arg0.getData();
        Log.i(this.activity.logTag, "<loginRequest>--<onResponse>--服务器返回的JSon数据： " + " message = " + message);
        Log.i(this.activity.logTag, "<loginRequest>--<onResponse>--服务器返回的JSon数据： " + " code = " + code);
        // Code 0 is the only success case. The row map gets collected set to Y and
        // collect_server_id set to the truncated id, so data 42.0 is stored as the Integer 42.
        // This happens before the adapter is marked and refreshed.
        if (code == 0) {
            // 修改收藏数据，刷新ui
            ((HashMap) this.activity.resultItems.get(this.position)).put("collected", "Y");
            ((HashMap) this.activity.resultItems.get(this.position)).put("collect_server_id", data.intValue());
            this.activity.searchAdapter.markCollected(this.position);
            this.activity.searchAdapter.notifyDataSetChanged();
            Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
