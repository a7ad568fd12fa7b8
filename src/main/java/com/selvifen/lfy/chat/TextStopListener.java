/*
 * When TTS playback ends, stops the adapter's current speak animation and shows its first frame
 * again.
 */
package com.selvifen.lfy.chat;

import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

class TextStopListener implements Kdxf_TTSPlayer.StopListener {
	
	final PlayTextClickListener parent;
	
	TextStopListener(PlayTextClickListener parent){
		this.parent = parent;
	}

	@Override
	public void stop() {
		parent.adapter.playingAnimation.stop();
		parent.adapter.playingAnimation.selectDrawable(0);
	}
	
}
