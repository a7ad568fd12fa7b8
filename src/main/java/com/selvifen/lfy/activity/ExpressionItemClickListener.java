/*
 * Handles taps on the expression grid, but only while the voice input view is not visible. A
 * normal item names a public static field of SmileUtils; that field's string is turned into smiley
 * text and appended to the message input. The delete item removes text before the caret, taking a
 * whole smiley key at once when one ends there.
 */
package com.selvifen.lfy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvifen.lfy.chat.ChatMessageAdapter;
import com.selvifen.lfy.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity chatActivity;
    final ChatMessageAdapter chatAdapter;

    ExpressionItemClickListener(ChatActivity chatActivity, ChatMessageAdapter chatAdapter) {
        this.chatActivity = chatActivity;
        this.chatAdapter = chatAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String filename = this.chatAdapter.getItem(position);
        try {
            if (this.chatActivity.voiceInputView.getVisibility() != View.VISIBLE) {
                if (filename != "delete_expression") {
                    // The item name is used as a field name through reflection. A missing field
                    // throws, the exception is swallowed below, and the input stays unchanged.
                    Class<?> clz = Class.forName("com.selvifen.lfy.utils.SmileUtils");
                    Field field = clz.getField(filename);
                    this.chatActivity.messageInput.append(SmileUtils.getSmiledText(this.chatActivity, (String) field.get(null)));
                } else if (!TextUtils.isEmpty(this.chatActivity.messageInput.getText())) {
                    int selectionStart = this.chatActivity.messageInput.getSelectionStart();
                    if (selectionStart > 0) {
                        String body = this.chatActivity.messageInput.getText().toString().substring(0, selectionStart);
                        // Example: "hi[ab]" with the caret at 6 gives tmpPos 2 and tmp "[ab]". If
                        // that is a SmileUtils key, indices 2 to 6 are deleted, leaving "hi";
                        // otherwise only the last character is removed.
                        int tmpPos = body.lastIndexOf("[");
                        if (tmpPos != -1) {
                            CharSequence tmp = body.substring(tmpPos, selectionStart);
                            if (SmileUtils.containsKey(tmp.toString()))
                                this.chatActivity.messageInput.getEditableText().delete(tmpPos, selectionStart);
                            else
                                this.chatActivity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                        } else {
                            this.chatActivity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
