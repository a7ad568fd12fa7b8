/*
 * Fixes BaseResult as the type Gson reads, and holds the SceneSearchActivity it was built with.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class BaseResultTypeToken3 extends TypeToken<BaseResult>{
	final SceneSearchActivity activity;
	BaseResultTypeToken3(SceneSearchActivity activity){
		this.activity=activity;
	}

}
