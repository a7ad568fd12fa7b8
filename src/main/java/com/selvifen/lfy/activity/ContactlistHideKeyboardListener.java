/*
 * Hides the soft keyboard on touch, but only when the window's soft input mode is not
 * SOFT_INPUT_STATE_HIDDEN and some view currently has focus. The focused view supplies the window
 * token.
 */
package com.selvifen.lfy.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class ContactlistHideKeyboardListener implements View.OnTouchListener {
    final ContactlistActivity contactlistActivity;

    ContactlistHideKeyboardListener(ContactlistActivity activity) {
        this.contactlistActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (contactlistActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && contactlistActivity.getCurrentFocus() != null) {
            contactlistActivity.inputMethodManager.hideSoftInputFromWindow(contactlistActivity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the touch unconsumed, so the view's own scrolling and clicks
        // still happen.
        return false;
    }
}
