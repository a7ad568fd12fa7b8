/*
 * Forwards a full-screen button click to the listener's onFullScreen with the position captured at
 * bind time; does nothing without a listener.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class FullScreenClickListener2 implements View.OnClickListener {

	final InterpretAdapter adapter;
	final int position;

	FullScreenClickListener2(InterpretAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onFullScreen(position);
		}
	}
}
