/*
 * When a voice clip finishes, releases and clears the listener's player before calling
 * stopPlayVoice, so that call skips stopping a released player and only resets state.
 */
package com.selvifen.lfy.chat;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlayClickListener owner;

    PlaybackCompletionListener(VoicePlayClickListener listener) {
        owner = listener;
    }

    public void onCompletion(MediaPlayer player) {
        owner.mediaPlayer.release();
        owner.mediaPlayer = null;
        owner.stopPlayVoice();
    }
}
