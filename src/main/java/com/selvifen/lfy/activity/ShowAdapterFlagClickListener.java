/*
 * Switches the group details grid into remove mode. It logs the message, sets removeMode on the
 * adapter and calls notifyDataSetChanged, so the cells redraw and later member taps go down
 * MemberClickListener's removal path.
 */
package com.selvifen.lfy.activity;

import android.view.View;

import com.hyphenate.util.EMLog;

class ShowAdapterFlagClickListener implements View.OnClickListener {
    final GroupDetailsActivity.GroupDetailsAdapter adapter;
    final String message;

    ShowAdapterFlagClickListener(GroupDetailsActivity.GroupDetailsAdapter adapter, String message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        EMLog.d("GroupDetailsActivity", message);
        adapter.removeMode = true;
        adapter.notifyDataSetChanged();
    }
}
