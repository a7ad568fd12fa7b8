/*
 * Click handler for one row of DownloadListAdapter that passes the row's position to the adapter's
 * item click listener, and does nothing while none is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class DownloadItemClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final int position;

    DownloadItemClickListener(DownloadListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(position);
    }
}
