/*
 * Hides the soft keyboard on any touch of the attached view and returns false, so the view's
 * normal touch handling still runs.
 */
package com.selvifen.lfy.activity;

import android.view.MotionEvent;
import android.view.View;

class OneMobileTouchListener implements View.OnTouchListener{
    final OneMobileActivity activity;

    OneMobileTouchListener(OneMobileActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard();
        return false;
    }
}
