/*
 * Handles the two actions of a scene list row. onItemDownload opens Change_SceneDetailsActivity
 * with the row's id, title and update flag plus the activity's category id. onItemView swaps the
 * row's download icon for its progress text and passes the local path, remote address, row view,
 * id and time to downloadFileWithProgress.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.chat.SceneListAdapter;
import com.selvifen.lfy.download.DownloadManager;

import java.io.File;
import java.io.IOException;

class SceneListItemListener implements SceneListAdapter.ItemActionListener {
    final SceneListActivity activity;

    SceneListItemListener(SceneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDownload(int position) {
        // 打开场景详情页
        Intent detailIntent = new Intent(this.activity, Change_SceneDetailsActivity.class);
        // The id value in the row map must be an Integer, or this cast throws. isneedUpdate is
        // sent as a string, so a null value arrives as the text null.
        detailIntent.putExtra("childId", (Integer) this.activity.sceneAdapter.getItemData(position).get("id"));
        detailIntent.putExtra("from", "detail");
        detailIntent.putExtra("isneedUpdate", "" + this.activity.sceneAdapter.getItemData(position).get("isneedUpdate"));
        detailIntent.putExtra("categroyId", this.activity.categoryId);
        detailIntent.putExtra("title", this.activity.sceneAdapter.getItemData(position).get("text").toString());
        this.activity.startActivity(detailIntent);

    }

    @Override
    public void onItemView(int position, View view) {
        this.activity.sceneAdapter.getItemData(position).get("download_type").toString();
        // A row without zip_name has no offline package, so the user is told and nothing is
        // downloaded.
        if (this.activity.sceneAdapter.getItemData(position).get("zip_name") == null) {
            Toast.makeText(this.activity, this.activity.getString(R.string.not_has_OfflineInstaller), Toast.LENGTH_LONG).show();
            return;
        }
        String zip_name = this.activity.sceneAdapter.getItemData(position).get("zip_name").toString();
        // 下载后的离线包本地存储地址
        String name = DownloadManager.ROOT_PATH + zip_name;
        // zip_name comes from the row data, so the joined path must resolve inside ROOT_PATH
        // before any download is started for it.
        if (!isInsideRoot(name)) {
            Toast.makeText(this.activity, this.activity.getString(R.string.not_has_OfflineInstaller), Toast.LENGTH_LONG).show();
            return;
        }
        // 隐藏下载按钮
        ImageView downloadImg = (ImageView) view.findViewById(R.id.down_img_id);
        downloadImg.setVisibility(View.GONE);
        // 显示进度
        TextView jinduText = (TextView) view.findViewById(R.id.jindu_id);
        jinduText.setVisibility(View.VISIBLE);
        // 网络离线包地址
        String src = "http://web1.example/lfy-g20/images/zip/" + zip_name;
        // 下载离线包，完成后解压缩
        this.activity.downloadFileWithProgress(name, src, view, "" + this.activity.sceneAdapter.getItemData(position).get("id"), "" + this.activity.sceneAdapter.getItemData(position).get("time"));
    }

    /**
     * Compares canonical paths, which resolve . and .. segments. The root gets a trailing
     * separator so a sibling directory such as root-old is not treated as inside. A name like
     * ../x.zip resolves outside and returns false, and an IOException while resolving also returns
     * false.
     */
    private static boolean isInsideRoot(String name) {
        try {
            String root = new File(DownloadManager.ROOT_PATH).getCanonicalPath();
            String target = new File(name).getCanonicalPath();
            String prefix = root.endsWith(File.separator) ? root : root + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
