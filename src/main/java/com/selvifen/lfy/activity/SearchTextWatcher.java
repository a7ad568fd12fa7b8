/*
 * Watches the search field: each text change filters the conversation adapter by the current text
 * and switches between the hint and the clear button.
 */
package com.selvifen.lfy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final ChatAllHistoryActivity activity;

	SearchTextWatcher(ChatAllHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
							   int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.conversationAdapter.getFilter().filter(s);
		// Non-empty text hides the hint and shows the clear button; empty text reverses this, and
		// INVISIBLE keeps the button's space in the layout.
		if (s.length() > 0) {
			activity.hintLayout.setVisibility(View.GONE);
			activity.searchClear.setVisibility(View.VISIBLE);
		} else {
			activity.hintLayout.setVisibility(View.VISIBLE);
			activity.searchClear.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
