/*
 * A Gson type token that captures the raw BaseResult type, so no element type for its data is
 * carried, and that keeps a reference to the login activity.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class LoginResultTypeToken extends TypeToken<BaseResult> {
	final LfyLoginActivity loginActivity;

	LoginResultTypeToken(LfyLoginActivity activity) {
		loginActivity = activity;
	}

}
