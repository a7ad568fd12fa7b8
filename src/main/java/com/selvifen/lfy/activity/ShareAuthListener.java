/*
 * Receives the outcome of third-party authorization for the platform given at construction. Every
 * outcome closes the progress dialog and re-enables the third-party buttons. A completion with a
 * non-empty info map then fetches that platform's user info, while an empty map, an error or a
 * cancel shows a toast.
 */
package com.selvifen.lfy.activity;

import android.widget.Toast;

import com.selvifen.lfy.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ShareAuthListener implements UMAuthListener {
	final LfyLoginActivity loginActivity;
	final SHARE_MEDIA platform;

	ShareAuthListener(LfyLoginActivity activity, SHARE_MEDIA share_media) {
		loginActivity = activity;
		platform = share_media;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
		loginActivity.progressDialog.dismiss();
		loginActivity.setThirdPartyButtonsEnabled(true);
		if (info.size() > 0) {
			// Uses the platform stored at construction, not the one passed to this callback.
			loginActivity.fetchPlatformInfo(this.platform);
		} else {
			Toast.makeText(loginActivity, loginActivity.getString(R.string.Authority_fail), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		Toast.makeText(loginActivity, loginActivity.getString(R.string.Authority_fail), Toast.LENGTH_SHORT).show();
		loginActivity.progressDialog.dismiss();
		loginActivity.setThirdPartyButtonsEnabled(true);
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
		loginActivity.progressDialog.dismiss();
		loginActivity.setThirdPartyButtonsEnabled(true);
		Toast.makeText(loginActivity, loginActivity.getString(R.string.Authority_canel), Toast.LENGTH_SHORT).show();
	}

}
