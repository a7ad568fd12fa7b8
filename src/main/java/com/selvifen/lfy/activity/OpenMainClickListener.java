/*
 * Click handler that starts MainActivity from the chat history screen without finishing the
 * current activity.
 */
package com.selvifen.lfy.activity;

import android.content.Intent;
import android.view.View;

class OpenMainClickListener implements View.OnClickListener {
	final ChatAllHistoryActivity activity;

	OpenMainClickListener(ChatAllHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MainActivity.class));
	}
}
