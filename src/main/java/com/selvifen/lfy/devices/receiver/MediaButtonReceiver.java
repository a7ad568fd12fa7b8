/*
 * Receives the media button intents for the component that TwoHeadphonesManager registers. On a
 * key-down with key code 79, it sends the in-app MEDIA_BUTTON broadcast that ClickReceiver counts.
 * Codes 87 and 88 and key-up events are only logged. It then calls abortBroadcast, which for an
 * ordered broadcast stops delivery to lower-priority receivers.
 */
package com.selvifen.lfy.devices.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.selvifen.lfy.devices.utils.Constants;

public class MediaButtonReceiver extends BroadcastReceiver {

	private final String tag = "MediaButtonReceiver";

	/**
	 * Built once per receiver instance and resent unchanged on each hook press.
	 */
	private Intent mediaButtonIntent = new Intent(Constants.MEDIA_BUTTON);

	@Override
	public void onReceive(Context context, Intent intent) {
		String keyEvent = intent.getAction();
		Log.d(tag, "keyEvent = " + keyEvent);

		KeyEvent keyEvent1 = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

		int keyAction = keyEvent1.getAction();

		if (Intent.ACTION_MEDIA_BUTTON.equals(keyEvent) && KeyEvent.ACTION_DOWN == keyAction) {
			int keyCode = keyEvent1.getKeyCode();
			if (79 == keyCode) {
				Log.e(tag, "KEYCODE_HEADSETHOOK");
				context.sendBroadcast(mediaButtonIntent);
			}
			if (87 == keyCode)
				Log.e(tag, "KEYCODE_MEDIA_NEXT");

			if (88 == keyCode)
				Log.e(tag, "KEYCODE_MEDIA_PREVIOUS");

		} else if (KeyEvent.ACTION_UP == keyAction) {
			Log.e(tag, "KEYUP");
		}
		abortBroadcast();
	}
}
