/*
 * Handles the server reply to an uncollect request from the Chinese–English screen, for the row at
 * a position fixed when the listener is created. Code 0 resets the row's "collect_server_id" to 0
 * and "collected" to "N", redraws with that row selected, and writes the same state to the
 * fragment's wordsDb. Other codes show the server's message.
 */
package com.selvifen.lfy.fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;

import java.util.HashMap;

 class UnfavoriteListener implements Response.Listener {
        final Change_ChineseEnglishFragment fragment;
        /**
         * Must still point at the same dataList row when the reply arrives, since the row is
         * looked up by index.
         */
        final int position;
        final int recordId;

        UnfavoriteListener(final Change_ChineseEnglishFragment fragment, final int position, final int recordId) {
            this.fragment = fragment;
            this.position = position;
            this.recordId = recordId;
        }

        @Override
        public void onResponse(final Object o) {
            // The response is cast to BaseResult, so the request has to produce that type or the
            // cast throws.
            this.handleCollectResult((BaseResult) o);
        }

        public void handleCollectResult(BaseResult baseResult) {
            Log.i(Change_ChineseEnglishFragment.TAG, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + baseResult);
            final String message = baseResult.getMessage();
            final int code = baseResult.getCode();
            Log.i(Change_ChineseEnglishFragment.TAG, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
            Log.i(Change_ChineseEnglishFragment.TAG, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
            // Only code 0 counts as success. The in-memory row is updated first, then the screen,
            // then wordsDb.
            if (code == 0) {
                ((HashMap) this.fragment.dataList.get(this.position)).put("collect_server_id", 0);
                ((HashMap) this.fragment.dataList.get(this.position)).put("collected", "N");
                this.fragment.adapter.setSelectedPosition(this.position);
                this.fragment.adapter.notifyDataSetChanged();
                // wordsDb takes string arguments, so a recordId of 12 is passed as "12" and the
                // server id as "0", matching the 0 just stored in the row.
                this.fragment.wordsDb.updateCollectState("" + this.recordId, "N", "0");
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.unfavorite), Toast.LENGTH_SHORT).show();
                return;
            }
            // Any non-zero code shows the server's message as a long toast and leaves the row as
            // it was.
            Toast.makeText(this.fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
