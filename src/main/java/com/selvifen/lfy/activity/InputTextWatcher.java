/*
 * Keeps exactly one of the voice and send buttons visible in the chat input: send while the text
 * box has content, voice when it is empty.
 */
package com.selvifen.lfy.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {

    final ChatActivity activity;

    InputTextWatcher(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every change, so deleting the last character brings the voice button back;
        // the before and after callbacks do nothing.
        if (!TextUtils.isEmpty(s)) {
            activity.voiceButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            activity.voiceButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
