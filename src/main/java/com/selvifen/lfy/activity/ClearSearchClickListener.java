/*
 * Click handler that empties the search field's text in place and then hides the soft keyboard.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final ChatAllHistoryActivity activity;

	ClearSearchClickListener(ChatAllHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.getText().clear();
		activity.hideKeyboard();
	}
}
