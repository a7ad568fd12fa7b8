/*
 * Close button for the protocol screen. A click finishes ProtocolActivity, which returns to the
 * screen beneath it.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class ProtocolCloseClickListener implements View.OnClickListener {
    final ProtocolActivity activity;

    ProtocolCloseClickListener(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.finish();
    }
}
