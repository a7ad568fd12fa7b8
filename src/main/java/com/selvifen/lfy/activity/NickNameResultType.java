/*
 * TypeToken subclass naming BaseResult as Gson's target type, and keeping a reference to
 * MyInformationActivity.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class NickNameResultType extends TypeToken<BaseResult> {
	
	final MyInformationActivity activity;
	
	NickNameResultType(MyInformationActivity activity){
		this.activity = activity;
	}
}
