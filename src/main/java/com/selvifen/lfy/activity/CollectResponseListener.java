/*
 * Turns a collection-list reply into rows for CollectionActivity. Each CollectList becomes a map
 * appended to the activity's dataList, which the adapter displays. isEditable and isSelectAll are
 * reused as the has-more and has-data values handed to the pull-to-refresh list view. A non-zero
 * code only shows the server message. Whatever the outcome, the adapter is notified, the dialog
 * dismissed, both refresh animations ended and the loading flags cleared.
 */
package com.selvifen.lfy.activity;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.CollectList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CollectResponseListener implements Response.Listener<BaseResult<List<CollectList>>> {
    final CollectionActivity activity;

    CollectResponseListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResult<List<CollectList>> result) {
        handleCollectResponse(result);
    }

    public void handleCollectResponse(BaseResult<List<CollectList>> result) {
        Log.i(CollectionActivity.TAG, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + result);
        String message = result.getMessage();
        int code = result.getCode();
        List<CollectList> data = result.getData();
        Log.i(CollectionActivity.TAG, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  message = " + message);
        Log.i(CollectionActivity.TAG, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        Log.i(CollectionActivity.TAG, "<collectRequest>--<onResponse>--服务器返回的JSon数据：  data = " + data);
        if (code == 0) {
            if (data != null) {
                // When isLoadingMore is set, existing rows are cleared and both flags reset to
                // true before the new rows are appended; otherwise new rows accumulate onto
                // dataList.
                if (activity.isLoadingMore) {
                    // 清空数据列表
                    activity.dataList.clear();
                    activity.isEditable = true;
                    activity.isSelectAll = true;
                }
                for (int i = 0; i < data.size(); i++) {
                    CollectList list = data.get(i);
                    // The keys id, text and translation must match what
                    // CollectionItemClickListener reads back through getItemMap.
                    HashMap<String, Object> addItem = new HashMap<String, Object>();
                    addItem.put("id", list.getId());
                    addItem.put("text", list.getSrc_content());
                    addItem.put("translation", list.getDes_content());
                    activity.dataList.add(addItem);
                }
                // A reply with fewer than 10 rows is treated as the last page. For example, 7 rows
                // sets isEditable false, which reaches setHasMoreData(false) below; exactly 10
                // rows leaves isEditable unchanged.
                if (data.size() < 10) {
                    activity.isEditable = false;
                }
                // Only an empty reply on an already empty list clears isSelectAll; an empty reply
                // after earlier rows keeps it.
                if (data.size() == 0 && activity.dataList.size() == 0) {
                    activity.isSelectAll = false;
                }
            }
        } else {
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
        // These calls run for success and failure alike, so the spinner and both pull animations
        // are always ended once a reply arrives.
        activity.adapter.notifyDataSetChanged();
        activity.progressDialog.dismiss();
        // 停止刷新动画结束刷新
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        activity.refreshListView.setHasMoreData(activity.isEditable);
        activity.refreshListView.setHasData(activity.isSelectAll);
        activity.isLoadingMore = false;
        activity.isRefreshing = false;
    }
}
