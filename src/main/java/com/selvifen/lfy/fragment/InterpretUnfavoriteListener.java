/*
 * Handles the server reply to an uncollect request for one interpret history row, with the
 * position and local record id fixed when the listener is created. Code 0 marks the row
 * uncollected in memory, through the fragment's updateCollectState and on screen. Any other code
 * shows the server's message.
 */
package com.selvifen.lfy.fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;

import java.util.HashMap;

   class InterpretUnfavoriteListener implements Response.Listener {
       final InterpretFragment fragment;
        /**
         * This must still index the same row in dataList when the reply arrives; removing earlier
         * rows in the meantime shifts it.
         */
        final int position;
        final int recordId;

        InterpretUnfavoriteListener(final InterpretFragment fragment, final int position, final int recordId) {
            this.fragment = fragment;
            this.position = position;
            this.recordId = recordId;
        }

        @Override
        public void onResponse(final Object o) {
            // The raw Volley response is cast to BaseResult, so the request must deliver that type
            // or the cast throws.
            this.handleCancelResult((BaseResult)o);
        }

        public void handleCancelResult(BaseResult baseResult) {
            Log.i("InterpretFragment", "<collectRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + baseResult);
            final String message = baseResult.getMessage();
            final int code = baseResult.getCode();
            Log.i("InterpretFragment", "<collectRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
            Log.i("InterpretFragment", "<collectRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
            // On success the row gets serverId -1 and collected "N". A later collect tap then sees
            // "N" and sends an add request.
            if (code == 0) {
                ((HashMap) this.fragment.dataList.get(this.position)).put("serverId", -1);
                ((HashMap) this.fragment.dataList.get(this.position)).put("collected", "N");
                this.fragment.adapter.setSelectedPosition(this.position);
                this.fragment.adapter.notifyDataSetChanged();
                // The same "N" and -1 go to updateCollectState under recordId, keeping the
                // fragment's copy in step with the list.
                this.fragment.updateCollectState(this.recordId, "N", -1);
                Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.unfavorite), Toast.LENGTH_SHORT).show();
                return;
            }
            // A non-zero code shows the server's message as a long toast and leaves the row
            // unchanged.
            Toast.makeText(this.fragment.getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
