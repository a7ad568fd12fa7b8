/*
 * Forwards headphone button presses to the fragment on the current tab, passing both command
 * strings on to its baseInteraction.
 */
package com.selvifen.lfy.activity;

import android.support.v4.app.Fragment;

import com.selvifen.lfy.devices.TwoHeadphonesManager;
import com.selvifen.lfy.fragment.BaseFragment;

class HeadphoneEventListener implements TwoHeadphonesManager.HeadphoneListener {
    final MainActivity activity;

    HeadphoneEventListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onButtonPressed(String leftCMD, String rightCMD) {
        Fragment currentFragment = this.activity.fragments[this.activity.currentTab];
        // instanceof already rejects null, so an empty tab slot or a fragment that is not a
        // BaseFragment silently drops the press; the empty string and oneMobile go along
        // unchanged.
        if ((currentFragment instanceof BaseFragment) && this.activity.fragments[this.activity.currentTab] != null) {
            ((BaseFragment) this.activity.fragments[this.activity.currentTab]).baseInteraction(leftCMD, rightCMD, "", "oneMobile");
        }
    }
}
