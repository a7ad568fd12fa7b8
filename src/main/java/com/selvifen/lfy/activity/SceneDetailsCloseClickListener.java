/*
 * Close button for the scene details screen. A click finishes SceneDetailsActivity, which returns
 * to the previous screen.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class SceneDetailsCloseClickListener implements View.OnClickListener {
    final SceneDetailsActivity activity;

    SceneDetailsCloseClickListener(SceneDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
