/*
 * Forwards a click on a whole row to the listener's onItemClick with the position captured at bind
 * time; does nothing without a listener.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class ItemClickListener3 implements View.OnClickListener {
	final InterpretAdapter adapter;
	final int position;

	ItemClickListener3(InterpretAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(position);
		}
	}
}
