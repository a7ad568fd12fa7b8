/*
 * Handles a failed collection-list request from CollectionActivity. When an HTTP response exists,
 * it logs the raw body decoded with the charset from the response headers. It then picks one of
 * four toasts by matching a Volley error class name in the error's string form. Finally it
 * dismisses the progress dialog and, if a refresh or load-more was in progress, ends both pull
 * animations and clears both flags.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selvifen.lfy.R;

import java.io.UnsupportedEncodingException;

class CollectErrorListener implements Response.ErrorListener {
    final CollectionActivity activity;

    CollectErrorListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        // In Volley, networkResponse is null for errors that got no HTTP reply, such as a lost
        // connection, so the body is decoded only when it is present.
        NetworkResponse response = arg0.networkResponse;
        if (null != response) {
            try {
                // parseCharset reads the charset from the Content-Type header and falls back to
                // Volley's default when none is named.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Log.i(CollectionActivity.TAG, "<collectRequest>--<onErrorResponse> -- json = " + json);
                Log.i(CollectionActivity.TAG, "<collectRequest>--<onErrorResponse> -- response.data = " + response.data);
                Log.i(CollectionActivity.TAG, "<collectRequest>--<onErrorResponse> -- response.headers = " + response.headers);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // 按错误类型返回提示
        if (arg0 != null && arg0.toString().contains("com.android.volley.NoConnectionError")) {
            Toast.makeText(activity.context, activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null && arg0.toString().contains("com.android.volley.ServerError")) {
            Toast.makeText(activity.context, activity.getString(R.string.service_temporarily_unavailable), Toast.LENGTH_SHORT).show();
        } else if (arg0 != null && arg0.toString().contains("com.android.volley.TimeoutError")) {
            Toast.makeText(activity.context, activity.getString(R.string.time_out_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        Log.i(CollectionActivity.TAG, "<collectRequest>--<onErrorResponse>--服务器请求失败： arg0 = " + arg0);
        Log.i(CollectionActivity.TAG, "<collectRequest>--<onErrorResponse>--服务器请求失败： response = " + response);
        activity.progressDialog.dismiss();
        // 停止刷新动画
        if (activity.isLoadingMore || activity.isRefreshing) {
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            activity.isLoadingMore = false;
            activity.isRefreshing = false;
        }

    }
}
