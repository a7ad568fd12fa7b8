/*
 * Gson TypeToken subclass fixing BaseResult as the parse type; it holds the MyInformationActivity
 * that creates it.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class UploadAvatarResultType extends TypeToken<BaseResult> {
	final MyInformationActivity activity;
	
	UploadAvatarResultType(MyInformationActivity activity){
		this.activity = activity;
	}
}
