/*
 * Forwards a click on the "other" button to the listener's onOther with the bound position; does
 * nothing without a listener.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class OtherClickListener2 implements View.OnClickListener {

	final InterpretAdapter adapter;
	final int position;

	OtherClickListener2(InterpretAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onOther(position);
		}
	}
}
