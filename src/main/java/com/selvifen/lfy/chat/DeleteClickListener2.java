/*
 * Forwards a delete-button click to the listener's onDelete with the position captured at bind
 * time; does nothing without a listener.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {

	final InterpretAdapter adapter;
	final int position;

	DeleteClickListener2(InterpretAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onDelete(position);
		}
	}
}
