/*
 * Dialog click handler that clears stored history through the fragment, then empties chatItems and
 * redraws the list. It does not check which button was pressed.
 */
package com.selvifen.lfy.fragment;

import android.content.DialogInterface;

class OneMobileClearListener implements DialogInterface.OnClickListener {
    final OneMobileFragment fragment;

    OneMobileClearListener(OneMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 清空历史记录
        fragment.clearHistory();

        // 清空列表
        fragment.chatItems.clear();
        fragment.chatAdapter.notifyDataSetChanged();
    }
}
