/*
 * Started on a new thread by NickNameUpdateListener after a successful update. It passes the value
 * of com.easemob.applib.b.a.a().j() to EMClient.updateCurrentUserNick.
 */
package com.selvifen.lfy.activity;

import com.hyphenate.chat.EMClient;

class NickNameSyncRunnable implements Runnable {
	final NickNameUpdateListener owner;
	
	NickNameSyncRunnable(NickNameUpdateListener owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		EMClient.getInstance().updateCurrentUserNick(
				com.easemob.applib.b.a.a().j());
	}
}
