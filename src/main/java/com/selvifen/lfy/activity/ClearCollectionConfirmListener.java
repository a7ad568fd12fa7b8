/*
 * Dialog OK handler that builds a request body from the application's stored token and username
 * and passes it to the activity's clearCollection with the delete-all-collections endpoint. It
 * reaches the activity through the click listener that opened the dialog.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.request.TokenUsernameJson;

class ClearCollectionConfirmListener implements DialogInterface.OnClickListener {

    final ClearCollectionClickListener holder;

    ClearCollectionConfirmListener(ClearCollectionClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TokenUsernameJson requestJson = new TokenUsernameJson(LfyApplication.getInstance().getToken(), LfyApplication.getInstance().getUsername());
        holder.activity.clearCollection("http://web1.server.example/api/DeleteAllCollect/", requestJson);
    }
}
