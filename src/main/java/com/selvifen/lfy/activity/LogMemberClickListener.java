/*
 * Click handler that writes its tag to the SDK debug log under the ChatRoomDetailsActivity label
 * and does nothing else.
 */
package com.selvifen.lfy.activity;

import android.view.View;

import com.hyphenate.util.EMLog;

class LogMemberClickListener implements View.OnClickListener {

    final ChatRoomDetailsActivity.MemberAdapter holder;

    final String tag;

    LogMemberClickListener(ChatRoomDetailsActivity.MemberAdapter holder, String tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        EMLog.d("ChatRoomDetailsActivity", tag);
    }
}
