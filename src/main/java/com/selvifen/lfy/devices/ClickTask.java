/*
 * Runs on its own thread after each headset click, sleeps 1200 ms, then posts message 2 to the
 * manager's handler so that clicks within that window are counted together.
 */
package com.selvifen.lfy.devices;

import android.os.Message;

class ClickTask implements Runnable {

	final TwoHeadphonesManager manager;

	ClickTask(TwoHeadphonesManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// 等待1200毫秒后再统计点击次数（区分单击与双击）
		try {
			Thread.sleep(1200);
			Message message = manager.serviceHandler.obtainMessage(2);
			manager.serviceHandler.sendMessage(message);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
