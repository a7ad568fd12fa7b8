/*
 * Closes the owning MeFragment's share popup when the view it is attached to is clicked.
 */
package com.selvifen.lfy.fragment;

import android.view.View;

class MeFragmentCancelListener implements View.OnClickListener {
    final MeFragment fragment;

    MeFragmentCancelListener(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sharePopup.dismiss();
    }
}
