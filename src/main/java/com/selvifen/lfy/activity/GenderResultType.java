/*
 * Gson TypeToken subclass that captures BaseResult as the type to parse, and holds the
 * MyInformationActivity that creates it.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class GenderResultType extends TypeToken<BaseResult> {
	final MyInformationActivity activity;
	
	GenderResultType(MyInformationActivity activity){
		this.activity = activity;
	}
}
