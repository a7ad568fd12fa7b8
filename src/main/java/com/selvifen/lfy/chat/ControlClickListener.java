/*
 * On click, calls close and then refresh on the held GuidePagerAdapter, always in that order.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final GuidePagerAdapter panel;

    ControlClickListener(GuidePagerAdapter adapter) {
        panel = adapter;
    }

    public void onClick(View view) {
    	panel.close();
    	panel.refresh();
    }
}
