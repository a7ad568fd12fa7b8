/*
 * Forwards a copy-button click to the listener's onCopy with the position captured at bind time;
 * does nothing without a listener.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class CopyClickListener2 implements View.OnClickListener {

	final InterpretAdapter adapter;
	final int position;

	CopyClickListener2(InterpretAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		if (adapter.listener != null) {
			adapter.listener.onCopy(position);
		}
	}
}
