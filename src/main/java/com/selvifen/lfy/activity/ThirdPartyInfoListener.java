/*
 * Receives third-party profile results, and ignores errors and cancels. A profile-fetch result
 * with a non-null map is logged and passed to handleOauthResult, unless a registration is already
 * running.
 */
package com.selvifen.lfy.activity;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ThirdPartyInfoListener implements UMAuthListener {
	final LfyLoginActivity loginActivity;

	ThirdPartyInfoListener(LfyLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable t) {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
		int resultCome = 0;
		// resultCome becomes 1 only for a non-null map, so the test below is really a null check.
		resultCome = resultCome + (info == null ? 0 : 1);

		// The non-short-circuit & evaluates both sides, which is harmless here because neither
		// side has side effects.
		if ((action == UMAuthListener.ACTION_GET_PROFILE) & (resultCome != 0)) {
			Log.i(LfyLoginActivity.logTag, info.toString());
			if (!loginActivity.isRegistering) {
				loginActivity.handleOauthResult(info);
			}
		} else {
			Log.i(LfyLoginActivity.logTag, "获取信息失败...");
		}

	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {

	}
}
