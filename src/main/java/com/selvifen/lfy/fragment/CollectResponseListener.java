/*
 * Handles the server reply to an add-to-collection request for one row. On code 0, it marks the
 * row collected in the fragment's data list, stores the new server id, redraws the adapter, and
 * writes the same state to the local words database. For every code, the server's message is shown
 * as a toast.
 */
package com.selvifen.lfy.fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;

class CollectResponseListener implements Response.Listener {
    final Change_ChineseEnglishFragment fragment;
    final int position;
    final int wordId;

    CollectResponseListener(Change_ChineseEnglishFragment fragment, int position, int wordId) {
        this.fragment = fragment;
        this.position = position;
        this.wordId = wordId;
    }

    @Override
    public void onResponse(Object response) {
        handleCollectResult((BaseResult) response);
    }

    public void handleCollectResult(BaseResult baseResult) {
        Log.i(Change_ChineseEnglishFragment.logTag, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + baseResult);
        String message = baseResult.getMessage();
        int code = baseResult.getCode();
        // The data is cast to Double because Gson parses untyped JSON numbers as Double; for
        // example, 42.0 is stored as collect_server_id 42.
        Double obj = (Double) baseResult.getData();

        Log.i(Change_ChineseEnglishFragment.logTag, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(Change_ChineseEnglishFragment.logTag, "<loginRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);

        if (code == 0) {
            fragment.dataList.get(position).put("collected", "Y");
            fragment.dataList.get(position).put("collect_server_id", obj.intValue());

            fragment.adapter.setSelectedPosition(position);
            fragment.adapter.notifyDataSetChanged();

            fragment.wordsDb.updateCollectState("" + wordId, "Y", "" + obj.intValue());

            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
