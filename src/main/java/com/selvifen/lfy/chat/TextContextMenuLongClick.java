/*
 * Long-click on a text row that opens AlertDialog for a result with request code 25, passing the
 * given message text under "msg", a cancel option and the row position.
 */
package com.selvifen.lfy.chat;

import android.content.Intent;
import android.view.View;

import com.selvifen.lfy.dialog.AlertDialog;

class TextContextMenuLongClick implements View.OnLongClickListener {
    final String msg;
    final int position;
    final ChatAdapter adapter;

    TextContextMenuLongClick(ChatAdapter adapter, String msg, int position) {
        this.adapter = adapter;
        this.msg = msg;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        Intent intent = new Intent(this.adapter.activity, AlertDialog.class);
        intent.putExtra("msg", this.msg);
        intent.putExtra("cancel", true);
        intent.putExtra("position", this.position);
        this.adapter.activity.startActivityForResult(intent, 25);
        // Returning true consumes the long click, so no ordinary click follows it, unlike
        // TextContextMenuLongClickAlt, which returns false.
        return true;
    }
}
