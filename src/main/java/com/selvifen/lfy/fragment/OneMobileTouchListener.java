/*
 * Hides the soft keyboard on any touch and returns false, so the touched view still handles the
 * event.
 */
package com.selvifen.lfy.fragment;

import android.view.MotionEvent;
import android.view.View;

class OneMobileTouchListener implements View.OnTouchListener {
    final OneMobileFragment fragment;

    OneMobileTouchListener(OneMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 触摸时隐藏键盘
        fragment.hideKeyboard();
        return false;
    }
}
