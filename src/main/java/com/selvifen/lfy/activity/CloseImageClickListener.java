/*
 * Click handler that closes the ShowBigImage screen by finishing the activity it was built with.
 */
package com.selvifen.lfy.activity;

import android.view.View;

class CloseImageClickListener implements View.OnClickListener{
	final ShowBigImage activity;
	CloseImageClickListener(ShowBigImage activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
