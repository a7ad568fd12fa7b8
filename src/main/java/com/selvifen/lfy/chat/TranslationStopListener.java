/*
 * When playback ends, stops whatever animation the adapter stores at that moment and resets it to
 * its first frame.
 */
package com.selvifen.lfy.chat;

import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

class TranslationStopListener implements Kdxf_TTSPlayer.StopListener {
	final PlayTranslationClickListener parent;

	TranslationStopListener(PlayTranslationClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void stop() {
		parent.adapter.playingAnimation.stop();
		parent.adapter.playingAnimation.selectDrawable(0);
	}
}
