/*
 * Touch listener for the group-details screen that leaves the member adapter's remove mode. A
 * finger-down while remove mode is on clears the flag, redraws the member grid and consumes the
 * event.
 */
package com.selvifen.lfy.activity;

import android.view.MotionEvent;
import android.view.View;

class GroupDetailsTouchListener implements View.OnTouchListener
{
    final GroupDetailsActivity activity;

    GroupDetailsTouchListener(GroupDetailsActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View arg0, MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (activity.memberAdapter.removeMode) {
                    activity.memberAdapter.removeMode = false;
                    activity.memberAdapter.notifyDataSetChanged();
                    // Returning true consumes this touch, so the tap that ends remove mode does
                    // nothing else.
                    return true;
                }
                break;
            default:
                break;
        }
        // Any other touch, or a finger-down outside remove mode, returns false so normal handling
        // goes on.
        return false;
    }
}
