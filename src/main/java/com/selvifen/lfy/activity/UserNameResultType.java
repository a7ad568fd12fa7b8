/*
 * TypeToken subclass capturing BaseResult for Gson, with a reference back to
 * MyInformationActivity.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class UserNameResultType extends TypeToken<BaseResult> {
	
	final MyInformationActivity activity;
	
	UserNameResultType(MyInformationActivity activity){
		this.activity = activity;
	}
}
