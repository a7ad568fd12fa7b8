/*
 * Detects headset button presses and sorts them into single or repeated clicks.
 * registerHeadphonesReceiver claims the media button and audio focus, and it registers
 * ClickReceiver for the broadcast that MediaButtonReceiver sends on a hook key press. Each such
 * broadcast raises count and starts a ClickTask. The task's delayed message lets ClickHandler read
 * count and call the HeadphoneListener given to setListener. When focus is lost, FocusListener
 * repeats the registration.
 */
package com.selvifen.lfy.devices;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.selvifen.lfy.devices.receiver.MediaButtonReceiver;
import com.selvifen.lfy.devices.utils.Constants;

public class TwoHeadphonesManager {

	private Context mContext;
	private AudioManager audioManager;
	private ComponentName component;

	private ClickReceiver clickReceiver;

	/**
	 * Clicks since the last report; onHeadSetClick increments it and ClickHandler reads it and
	 * resets it.
	 */
	int count = 0;

	Handler serviceHandler;

	private final static int HEADSET = 2;

	HeadphoneListener mHif;

	public TwoHeadphonesManager(Context context) {
		this.mContext = context;
		serviceHandler = new ClickHandler(this);
	}

	public void registerHeadphonesReceiver() {
		Log.d("MediaButtonReceiver", "registerHeadphonesReceiver");
		if (audioManager == null)
			audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		if (component == null)
			component = new ComponentName(mContext.getPackageName(), MediaButtonReceiver.class.getName());
		audioManager.registerMediaButtonEventReceiver(component);
		audioManager.requestAudioFocus(mAudioF, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		clickReceiver = new ClickReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.MEDIA_BUTTON);
		mContext.registerReceiver(clickReceiver, intentFilter);
	}

	public void unregisterHeadphonesReceiver() {
		Log.d("MediaButtonReceiver", "unregisterHeadphonesReceiver");
		AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		ComponentName mComponentName = new ComponentName(mContext.getPackageName(), MediaButtonReceiver.class.getName());
		if (mComponentName != null) {
			mAudioManager.unregisterMediaButtonEventReceiver(mComponentName);
			mAudioManager.abandonAudioFocus(mAudioF);
			if (clickReceiver != null) {
				mContext.unregisterReceiver(clickReceiver);
			}
		}
	}

	private void onHeadSetClick() {
		// Every click starts its own task, so a double click queues two messages. The first
		// message reports and resets count, and the second finds zero and reports nothing.
		new Thread(new ClickTask(this)).start();
		count++;
	}


	public void setListener(HeadphoneListener headphoneListener) {
		this.mHif = headphoneListener;
	}

	public interface HeadphoneListener {
		void onButtonPressed(String keyCode, String key_state_down);
	}

	private class ClickReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			onHeadSetClick();
		}
	}

	/**
	 * Built as a field initializer, so the same instance exists for requestAudioFocus and for the
	 * later abandonAudioFocus, which must receive the listener that was registered.
	 */
	private AudioManager.OnAudioFocusChangeListener mAudioF = new FocusListener(this);
}
