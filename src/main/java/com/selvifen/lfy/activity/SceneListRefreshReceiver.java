/*
 * Rebuilds the scene rows when the broadcast arrives. The activity's children are re-read from
 * sceneDao for the current category, and each child becomes a row map with the same keys
 * SceneListResponseListener builds and SceneListItemListener reads.
 */
package com.selvifen.lfy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvifen.lfy.bean.Child;

import java.util.HashMap;

class SceneListRefreshReceiver extends BroadcastReceiver {
    final SceneListActivity activity;

    SceneListRefreshReceiver(SceneListActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        // 重新查询数据库，更新ui
        this.activity.children = this.activity.sceneDao.queryChildren(this.activity.categoryId);
        // 判断有无场景列表数据，有则更新场景列表
        if (this.activity.children.size() > 0) {
            // 有数据，则更新
            this.activity.sceneList.clear();
            for (int i = 0; i < this.activity.children.size(); i++) {
                // The create time is stored under time; onItemView later passes it on as the scene
                // time of the download.
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("text", this.activity.children.get(i).getName());
                item.put("id", this.activity.children.get(i).getId());
                item.put("downLoadSize", this.activity.children.get(i).getSize());
                item.put("downLoadCount", this.activity.children.get(i).getDownload_num());
                item.put("child_img_url", this.activity.children.get(i).getImagepath());
                item.put("isneedUpdate", this.activity.children.get(i).getIsneedUpdate());
                item.put("zip_name", this.activity.children.get(i).getZip_name());
                item.put("download_type", this.activity.children.get(i).getDownload_type());
                item.put("time", this.activity.children.get(i).getCreate_time());
                this.activity.sceneList.add(item);
            }
        }
        // Runs whether or not rows were found. An empty query therefore keeps the previous
        // contents of sceneList, which are redrawn.
        this.activity.sceneAdapter.notifyDataSetChanged();
    }
}
