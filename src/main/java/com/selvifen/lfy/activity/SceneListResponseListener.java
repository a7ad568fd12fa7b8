/*
 * Handles a scene-list reply for the current category. With code 0 and non-null data, the returned
 * children go to sceneDao.mergeChildren together with the local children and are then saved under
 * categoryId. The visible rows are built from the reply only when there were no local children;
 * otherwise the rows already shown stay as they are. A null list or a non-zero code shows a toast
 * instead.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.selvifen.lfy.R;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.Child;

import java.util.HashMap;
import java.util.List;

class SceneListResponseListener implements Response.Listener<Object> {
    final SceneListActivity activity;
    final Context context;

    SceneListResponseListener(SceneListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(Object arg0) {
        // The cast is unchecked because of erasure, so only the outer BaseResult type is checked
        // here. Elements that are not Child would fail later, where they are read as Child.
        BaseResult<List<Child>> baseResult = (BaseResult<List<Child>>) arg0;
        handleSceneResult(baseResult);
    }


    @SuppressWarnings("unchecked")
    public void handleSceneResult(BaseResult<List<Child>> arg0) {
        Log.i(this.activity.changeSceneAction, "<SceneRequest>--<onResponse>--服务器返回的JSon数据： " + " arg0 = " + arg0);
        String message = arg0.getMessage();
        int code = arg0.getCode();
        List<Child> data = arg0.getData();
        Log.i(this.activity.changeSceneAction, "<SceneRequest>--<onResponse>--服务器返回的JSon数据： " + " message = " + message);
        Log.i(this.activity.changeSceneAction, "<SceneRequest>--<onResponse>--服务器返回的JSon数据： " + " code = " + code);
        Log.i(this.activity.changeSceneAction, "<SceneRequest>--<onResponse>--服务器返回的JSon数据： " + " data = " + data);
        // Code 0 means success. With any other code the server's own message is shown, and with
        // code 0 but a null list the get-scene error string is shown.
        if (code == 0) {
            if (data != null) {
                //保存数据，并更新UI
                this.activity.sceneDao.mergeChildren(data, this.activity.children);
                this.activity.sceneDao.saveChildren(this.activity.categoryId, data);
                // 本地无场景列表数据时，用返回的数据填充列表
                if (this.activity.children.size() == 0) {
                    // 没数据，加入数据
                    this.activity.sceneList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("text", data.get(i).getName());
                        item.put("id", data.get(i).getId());
                        item.put("downLoadSize", data.get(i).getSize());
                        item.put("downLoadCount", data.get(i).getDownload_num());
                        item.put("child_img_url", data.get(i).getImagepath());
                        item.put("isneedUpdate", data.get(i).getIsneedUpdate());
                        item.put("zip_name", data.get(i).getZip_name());
                        item.put("download_type", data.get(i).getDownload_type());
                        item.put("time", data.get(i).getCreate_time());
                        this.activity.sceneList.add(item);
                    }
                }
            } else {
                Toast.makeText(this.context, this.activity.getString(R.string.get_scene_error), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
        }
        // The same size test as above decides whether to redraw. With no local rows, sceneList was
        // just rebuilt from the reply and the adapter is notified; otherwise it is not notified
        // here.
        if (this.activity.children.size() == 0) {
            // 本地没有数据就刷新
            this.activity.sceneAdapter.notifyDataSetChanged();
        }
    }
}
