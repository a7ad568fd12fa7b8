/*
 * Reports a long press on a whole row as onItemLongClick; returning false leaves the press
 * unconsumed, so the row's click listener can still fire.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class ItemLongClickListener2 implements View.OnLongClickListener {

	final InterpretAdapter adapter;
	final int position;

	ItemLongClickListener2(InterpretAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemLongClick(position);
		}
		return false;
	}
}
