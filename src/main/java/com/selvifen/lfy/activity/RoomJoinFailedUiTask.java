/*
 * Runs on the UI thread after a failed room join and only dismisses the join progress dialog.
 */
package com.selvifen.lfy.activity;

class RoomJoinFailedUiTask implements Runnable {
    final JoinRoomCallback callback;

    RoomJoinFailedUiTask(JoinRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.progressDialog.dismiss();
    }
}
