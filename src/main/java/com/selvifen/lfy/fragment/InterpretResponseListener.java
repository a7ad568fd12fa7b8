/*
 * Handles a Volley reply for one interpreted item. On code 0 it marks that row as collected with
 * the server id, both in the shown list and in local storage; every outcome toasts the server's
 * message.
 */
package com.selvifen.lfy.fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

import java.util.HashMap;

class InterpretResponseListener implements Response.Listener<BaseResult> {

    final InterpretFragment fragment;
    /**
     * position indexes fragment.dataList and itemId is the local key handed to updateCollected;
     * both are fixed when the listener is built for a request.
     */
    final int position;
    final int itemId;

    InterpretResponseListener(InterpretFragment interpretfragment, int position, int finalItemId) {
        fragment = interpretfragment;
        this.position = position;
        itemId = finalItemId;
    }

    @Override
    public void onResponse(BaseResult result) {
        handleResult(result);

    }

    public void handleResult(BaseResult result) {
        Log.i("InterpretFragment", "<loginRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + result);
        String message = result.getMessage();
        int code = result.getCode();
        // The data is read as a Double, the type Gson gives an untyped JSON number, so for example
        // 17.0 is stored as server id 17 via intValue.
        Double obj = (Double) result.getData();
        Log.i("InterpretFragment", "<loginRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i("InterpretFragment", "<loginRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);

        if (code == 0) {
            ((HashMap) fragment.dataList.get(position)).put("collected", "Y");
            ((HashMap) fragment.dataList.get(position)).put("serverId", obj.intValue());
            fragment.adapter.notifyDataSetChanged();
            // 更新本地收藏状态
            fragment.updateCollected(itemId, "Y", obj.intValue());

            Log.i("InterpretFragment", "添加" + obj);
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
