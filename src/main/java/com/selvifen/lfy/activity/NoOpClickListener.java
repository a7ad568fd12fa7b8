/*
 * Dialog button handler that does nothing on click; it keeps a MainActivity reference but never
 * uses it.
 */
package com.selvifen.lfy.activity;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoOpClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
