/*
 * Reports a long press on the text area as onItemLongClick; returning false lets the area's click
 * listener still fire.
 */
package com.selvifen.lfy.chat;

import android.view.View;

class TextLongClickListener2 implements View.OnLongClickListener {
	final InterpretAdapter adapter;
	final int position;

	TextLongClickListener2(InterpretAdapter adapter, int position) {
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
