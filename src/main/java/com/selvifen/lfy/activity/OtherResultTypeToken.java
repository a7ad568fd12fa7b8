/*
 * A second Gson type token for the raw BaseResult type, the same in shape as LoginResultTypeToken,
 * keeping the login activity.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class OtherResultTypeToken extends TypeToken<BaseResult> {
	final LfyLoginActivity loginActivity;

	OtherResultTypeToken(LfyLoginActivity activity) {
		loginActivity = activity;
	}

}
