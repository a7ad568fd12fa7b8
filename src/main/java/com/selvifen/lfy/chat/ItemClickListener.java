/*
 * Click handler for one SceneListAdapter position. A click reports onItemDownload with that
 * position to the adapter's itemActionListener, or does nothing when none is set.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{

    final SceneListAdapter owner;
    final int position;

    ItemClickListener(SceneListAdapter scenelistadapter, int position)
    {
        owner = scenelistadapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        if(owner.itemActionListener != null)
        {
            owner.itemActionListener.onItemDownload(position);
        }
    }
}
