/*
 * When the TTS player reports a stop, it halts the speaker animation on the activity reached
 * through the listener and rewinds it to frame 0.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.utils.Kdxf_TTSPlayer;

class StopListenerAdapter implements Kdxf_TTSPlayer.StopListener{
	final  WordItemActionListener listener;
	StopListenerAdapter(WordItemActionListener listener){
		this.listener=listener;
	}

	@Override
	public void stop() {
		listener.activity.loadingAnimation.stop();
		listener.activity.loadingAnimation.selectDrawable(0);
		
	}

}
