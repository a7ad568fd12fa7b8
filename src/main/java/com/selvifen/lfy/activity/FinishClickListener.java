/*
 * Click listener that closes the given Change_SceneDetailsActivity by calling finish on every
 * click.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final Change_SceneDetailsActivity activity;

    FinishClickListener(Change_SceneDetailsActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
