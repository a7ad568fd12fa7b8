/*
 * Click listener bound to one list position that forwards that position and the clicked view to
 * the SceneListAdapter's itemActionListener.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener {
    final int position;
    final SceneListAdapter holder;

    ItemClickForwarder(SceneListAdapter adapter, int position) {
        this.holder = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // If no listener has been set, the click is ignored.
        if (this.holder.itemActionListener != null) {
            this.holder.itemActionListener.onItemView(this.position, view);
        }

    }
}
