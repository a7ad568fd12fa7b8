/*
 * UI-thread task that reacts to a disconnect code from the chat SDK. A user-removed code opens the
 * removed dialog, and a login-on-another-device code opens the conflict dialog. Any other code
 * shows the error layout, with text that depends on whether the device has a network.
 */
package com.selvifen.lfy.activity;

import android.view.View;

import com.hyphenate.EMError;
import com.hyphenate.util.NetUtils;

class NetworkStatusRunnable implements Runnable {

    final ChatAllHistoryActivity.ConnectionListener holder;

    final int code;

    final String connectedText;

    final String disconnectedText;

    NetworkStatusRunnable(ChatAllHistoryActivity.ConnectionListener holder,
                          int code, String connectedText, String disconnectedText) {
        this.holder = holder;
        this.code = code;
        this.connectedText = connectedText;
        this.disconnectedText = disconnectedText;
    }

    @Override
    public void run() {
        if (code == EMError.USER_REMOVED) {
            holder.activity.showRemovedDialog();
        } else if (code == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            holder.activity.showConflictDialog();
        } else {
            holder.activity.errorLayout.setVisibility(View.VISIBLE);
            // The network is checked when this task runs, not when it was posted: with a network
            // the connected text is shown, otherwise the disconnected text.
            if (NetUtils.hasNetwork(holder.activity.activityContext)) {
                holder.activity.errorText.setText(connectedText);
            } else {
                holder.activity.errorText.setText(disconnectedText);
            }
        }
    }
}
