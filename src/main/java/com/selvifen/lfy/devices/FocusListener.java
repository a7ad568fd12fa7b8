/*
 * On a permanent loss of audio focus, unregisters and then re-registers the manager's receivers,
 * and the re-registration requests focus again; every other focus change is ignored.
 */
package com.selvifen.lfy.devices;

import android.media.AudioManager;

class FocusListener implements AudioManager.OnAudioFocusChangeListener {

	final TwoHeadphonesManager manager;

	FocusListener(TwoHeadphonesManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS:
				manager.unregisterHeadphonesReceiver();
				manager.registerHeadphonesReceiver();
				break;
			default:
				break;
		}
	}
}
