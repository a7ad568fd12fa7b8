/*
 * Opens the scene detail screen for a tapped download row, copying the id, update flag and title
 * from the adapter item at that position into the intent.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;

import com.selvifen.lfy.chat.DownloadListAdapter;

class SceneItemClickListener implements DownloadListAdapter.ItemClickListener {
    final MeDownLoadActivity activity;

    SceneItemClickListener(MeDownLoadActivity meDownLoadActivity) {
        this.activity = meDownLoadActivity;
    }

    public void onItemClick(int position) {
        Intent detailIntent = new Intent(this.activity.context, Change_SceneDetailsActivity.class);
        // The id entry is cast to Integer, so a value of any other type throws ClassCastException.
        detailIntent.putExtra("childId", (Integer) this.activity.downloadAdapter.getItemData(position).get("id"));
        detailIntent.putExtra("from", "detail");
        // Appending an empty string turns the flag into text; a missing flag arrives as the string
        // null.
        detailIntent.putExtra("isneedUpdate", this.activity.downloadAdapter.getItemData(position).get("isneedUpdate") + "");
        // The category is always the string 1 here, and from is always detail.
        detailIntent.putExtra("categroyId", "1");
        // toString is called on the text entry, so that entry must be present.
        detailIntent.putExtra("title", this.activity.downloadAdapter.getItemData(position).get("text").toString());
        this.activity.startActivity(detailIntent);
    }
}
