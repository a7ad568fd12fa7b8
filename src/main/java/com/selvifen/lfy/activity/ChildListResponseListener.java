/*
 * Turns a successful child-list response into the tabs of a Change_SceneDetailsActivity. On code 0
 * with data, it clears the old list and stored rows, broadcasts an update and builds ChildType
 * items. It then either saves them and binds a new pager adapter, or closes the activity when no
 * child came back. Every other outcome only shows a toast.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Child;
import com.selvifen.lfy.bean.ChildType;

import java.util.List;

class ChildListResponseListener implements Response.Listener {
    final Change_SceneDetailsActivity activity;
    final Context context;

    ChildListResponseListener(Change_SceneDetailsActivity a, Context c) {
        activity = a;
        context = c;
    }

    public void onResponse(Object o) {
        // Volley passes the parsed object untyped; any object that is not a BaseResult throws
        // ClassCastException here.
        handleResponse((BaseResult) o);
    }

    public void handleResponse(BaseResult<List<Child>> arg0) {
        Log.i(activity.TAG, "<child_TypeRequest>--<onResponse>--服务器返回的JSon数据：  arg0 = " + arg0);
        String msg = arg0.getMessage();
        int code = arg0.getCode();
        List<Child> data = arg0.getData();
        Log.i(activity.TAG, "<child_TypeRequest>--<onResponse>--服务器返回的JSon数据：  message = " + msg);
        Log.i(activity.TAG, "<child_TypeRequest>--<onResponse>--服务器返回的JSon数据：  code = " + code);
        Log.i(activity.TAG, "<child_TypeRequest>--<onResponse>--服务器返回的JSon数据：  data = " + data);
        // Code 0 means success; any other code shows the server's own message as the toast.
        if (code == 0) {
            if (data != null) {
                // 清空旧数据
                activity.childTypes.clear();
                // Both the in-memory list and the stored rows for this childId are cleared before
                // the new items are built, so nothing from the earlier list remains.
                activity.dbHelper.deleteChildTypes(activity.childId + "");
                Intent intent = new Intent("com.lfy.update");
                // 发送更新广播
                activity.sendBroadcast(intent);
                // 遍历集合
                for (Child child : data) {
                    // Each Child becomes one ChildType: its name fills both detail fields, its id
                    // becomes child_fen_id, and every item carries the activity's childId with
                    // isneedUpdate set to "1".
                    ChildType item = new ChildType();
                    item.setChild_fen_detail(child.getName());
                    item.setChild_fen_e_detail(child.getName());
                    item.setChild_id(activity.childId + "");
                    item.setIsneedUpdate("1");
                    item.setChild_fen_id(child.getId() + "");
                    activity.childTypes.add(item);
                }
                // An empty list means there are no subcategories, so a long toast is shown and the
                // activity finishes instead of showing an empty pager.
                if (activity.childTypes.size() == 0) {
                    Toast.makeText(activity.getBaseContext(), activity.getString(R.string.not_subclassification), Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    // 将childTypes存到数据库
                    activity.dbHelper.saveChildTypes(activity.childTypes, activity.childId + "");
                    // The adapter is an inner class of the activity, hence activity.new. The tab
                    // strip is attached after the view pager has its adapter.
                    activity.pagerAdapter = activity.new ChildTypePagerAdapter(activity.getSupportFragmentManager(), activity.childTypes);
                    activity.viewPager.setAdapter(activity.pagerAdapter);
                    activity.tabStrip.setViewPager(activity.viewPager);
                }
            } else {
                Toast.makeText(context, activity.getString(R.string.get_scene_error), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
