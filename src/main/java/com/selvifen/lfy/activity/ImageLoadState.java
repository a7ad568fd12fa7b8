package com.selvifen.lfy.activity;

import com.hyphenate.EMCallBack;
import com.selvifen.lfy.R;

/**
 * The download of the big image: shows its progress, then the picture, or the error picture.
 */
class ImageLoadState implements EMCallBack {
	final ShowBigImage activity;
	final ShowBigImage holder;

	ImageLoadState(ShowBigImage activity) {
		// Both fields refer to the same activity.
		this.activity = this.holder = activity;
	}

	@Override
	public void onSuccess() {
		// Each callback hands its work to the UI thread, since it touches views.
		activity.runOnUiThread(new DecodeImageTask(this));
	}

	@Override
	public void onError(int code, String message) {
		activity.runOnUiThread(new ShowErrorImageTask(this));
	}

	@Override
	public void onProgress(int progress, String status) {
		activity.runOnUiThread(new ProgressMessageUpdater(this, activity.getString(R.string.Download_the_pictures_new), progress));
	}
}
