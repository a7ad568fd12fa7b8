/*
 * Click handler that logs its tag, turns on the member adapter's delete mode and redraws the list
 * so the rows reflect it; ChatRoomTouchListener turns the mode off again.
 */
package com.selvifen.lfy.activity;

import android.view.View;

import com.hyphenate.util.EMLog;

class EnableDeleteModeListener implements View.OnClickListener {

    final ChatRoomDetailsActivity.MemberAdapter holder;

    final String tag;

    EnableDeleteModeListener(ChatRoomDetailsActivity.MemberAdapter holder, String tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        EMLog.d("ChatRoomDetailsActivity", tag);
        holder.deleteMode = true;
        holder.notifyDataSetChanged();
    }
}
