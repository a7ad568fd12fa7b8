/*
 * Swaps the chat's translation direction between "chen" and "ench", updates both language labels
 * and saves position 0 for "chen" or 1 for "ench". Any current value other than "chen", including
 * null, switches to "chen".
 */
package com.selvifen.lfy.activity;

import android.view.View;

import com.selvifen.lfy.LfyApplication;

class TranslateToggleListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    TranslateToggleListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        if ("chen".equals(this.chatActivity.transferType)) {
            this.chatActivity.transferType = "ench";
            this.chatActivity.sourceLanguageText.setText("English");
            this.chatActivity.targetLanguageText.setText("Chinese");
            LfyApplication.getInstance().saveChatPosition(1);
        } else {
            this.chatActivity.transferType = "chen";
            this.chatActivity.sourceLanguageText.setText("中文");
            this.chatActivity.targetLanguageText.setText("英文");
            LfyApplication.getInstance().saveChatPosition(0);
        }
    }
}
