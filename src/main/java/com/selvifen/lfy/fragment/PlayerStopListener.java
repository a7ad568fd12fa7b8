/*
 * Called by the shared TTS player when playback stops; it reaches the fragment through the holder
 * and rewinds the current speaker animation to frame 0.
 */
package com.selvifen.lfy.fragment;

import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

class PlayerStopListener implements Kdxf_TTSPlayer.StopListener {
    final ChangeItemListener holder;

    PlayerStopListener(ChangeItemListener holder) {
        this.holder = holder;
    }

    @Override
    public void stop() {
        holder.fragment.animationDrawable.stop();
        holder.fragment.animationDrawable.selectDrawable(0);
    }
}
