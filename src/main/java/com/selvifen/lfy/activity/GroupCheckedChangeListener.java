/*
 * Switches the group options layout with a checkbox: checked hides it with INVISIBLE, which keeps
 * its space in the layout, and unchecked shows it again.
 */
package com.selvifen.lfy.activity;

import android.view.View;
import android.widget.CompoundButton;

class GroupCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    final NewGroupActivity activity;

    GroupCheckedChangeListener(NewGroupActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.optionsLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.optionsLayout.setVisibility(View.VISIBLE);
        }
    }
}
