/*
 * Click on a resend control. It builds an AlertDialog intent asking confirm_resend under the title
 * resend, with a cancel option, the tagged message and the row position. It then starts that
 * intent for a result whose request code depends on the message type, so the result handler can
 * tell which kind of message to resend.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.R;
import com.selvifen.lfy.dialog.AlertDialog;
import com.hyphenate.chat.EMMessage;

class ResendClickListener implements View.OnClickListener {
    final EMMessage message;
    final View view;
    final int position;
    final ChatAdapter adapter;

    ResendClickListener(ChatAdapter adapter, View view, int position, EMMessage message) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
        this.message = message;
    }

    public void onClick(View v) {
        // The message sent as "msgId" is the one stored as the tag of the view given at
        // construction, not the message field; the field only picks the request code. The tag must
        // be an EMMessage or the cast throws.
        EMMessage tagMessage = (EMMessage) this.view.getTag();
        Intent intent = new Intent(this.adapter.activity, AlertDialog.class);
        intent.putExtra("msg", this.adapter.activity.getString(R.string.confirm_resend));
        intent.putExtra("msgId", tagMessage);
        intent.putExtra("title", this.adapter.activity.getString(R.string.resend));
        intent.putExtra("cancel", true);
        intent.putExtra("position", this.position);
        // Request codes by type are TXT 5, VOICE 6, IMAGE 7, LOCATION 8, FILE 10 and VIDEO 14. Any
        // other type starts nothing, and the prepared intent is discarded.
        if (this.message.getType() == EMMessage.Type.TXT) {
            this.adapter.activity.startActivityForResult(intent, 5);
        } else if (this.message.getType() == EMMessage.Type.VOICE) {
            this.adapter.activity.startActivityForResult(intent, 6);
        } else if (this.message.getType() == EMMessage.Type.IMAGE) {
            this.adapter.activity.startActivityForResult(intent, 7);
        } else if (this.message.getType() == EMMessage.Type.LOCATION) {
            this.adapter.activity.startActivityForResult(intent, 8);
        } else if (this.message.getType() == EMMessage.Type.FILE) {
            this.adapter.activity.startActivityForResult(intent, 10);
        } else if (this.message.getType() == EMMessage.Type.VIDEO) {
            this.adapter.activity.startActivityForResult(intent, 14);
        }

    }
}
