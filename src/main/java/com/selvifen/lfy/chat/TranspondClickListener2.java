/*
 * Forwards a click on the forward button to the listener's onTranspond with the bound position;
 * does nothing without a listener.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class TranspondClickListener2 implements View.OnClickListener {

	final InterpretAdapter adapter;
	final int position;

	TranspondClickListener2(InterpretAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTranspond(position);
		}
	}
}
