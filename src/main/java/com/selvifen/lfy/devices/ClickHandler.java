/*
 * Turns the click count that TwoHeadphonesManager collects into one listener callback when message
 * 2 arrives: one click reports leftButton, more than one reports rightButton, and the count goes
 * back to zero.
 */
package com.selvifen.lfy.devices;

import android.os.Handler;
import android.os.Message;

class ClickHandler extends Handler {
	final TwoHeadphonesManager manager;

	ClickHandler(TwoHeadphonesManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// With no listener set, the count is not reset, so clicks keep adding up until a listener
		// exists.
		if (manager.mHif == null) return;

		switch (msg.what) {
			// 耳机按键消息
			case 2:
				if (manager.count == 1) {
					manager.count = 0;
					manager.mHif.onButtonPressed("leftButton", "");
				} else if (manager.count > 1) {
					manager.count = 0;
					manager.mHif.onButtonPressed("rightButton", "");
				}
				break;
			default:
				break;
		}

	}
}
