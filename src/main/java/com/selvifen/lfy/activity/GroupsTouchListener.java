/*
 * Hides the soft keyboard when the groups screen is touched, as long as some view has focus and
 * the window's softInputMode is not 2.
 */
package com.selvifen.lfy.activity;

import android.view.MotionEvent;
import android.view.View;

class GroupsTouchListener implements View.OnTouchListener {
    final GroupsActivity activity;

    GroupsTouchListener(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.getWindow().getAttributes().softInputMode != 2 && activity.getCurrentFocus() != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }

        // Returning false leaves the touch unconsumed, so the touched view still gets and handles
        // it normally.
        return false;
    }
}
