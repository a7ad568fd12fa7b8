/*
 * Gson type token for BaseResult, built with a reference to the SceneSearchActivity that uses it.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.google.gson.reflect.TypeToken;

class SceneResultTypeToken extends TypeToken<BaseResult>{
	final SceneSearchActivity activity;
	SceneResultTypeToken(SceneSearchActivity activity){
		super();
		this.activity=activity;
	}

}
