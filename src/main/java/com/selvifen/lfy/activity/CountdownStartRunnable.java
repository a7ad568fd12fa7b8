/*
 * On the UI thread, this replaces the activity's timer with a new CountdownTimer, 60000 ms with
 * 1000 ms ticks (60 ticks), starts it, and closes the progress dialog.
 */
package com.selvifen.lfy.activity;

class CountdownStartRunnable implements Runnable {
    final ForgetPasswordSmsEventHandler owner;

    CountdownStartRunnable(ForgetPasswordSmsEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.timer = (owner.activity.new CountdownTimer(60000L, 1000L));
        owner.activity.timer.start();
        owner.activity.progressDialog.dismiss();
    }
}
