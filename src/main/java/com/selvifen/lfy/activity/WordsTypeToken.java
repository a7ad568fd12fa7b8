/*
 * Gson type token for a BaseResult holding a list of ChangeWords, the type that
 * WordsResponseListener casts its result to.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.ChangeWords;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WordsTypeToken extends TypeToken<BaseResult<List<ChangeWords>>>{
	final SceneSearchActivity activity;
	WordsTypeToken(SceneSearchActivity activity){
		this.activity=activity;
	}

}
