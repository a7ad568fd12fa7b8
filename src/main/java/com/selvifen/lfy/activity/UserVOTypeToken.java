/*
 * Gson type token for a BaseResult whose data is a list of UserVO, keeping the
 * AddContactSearchActivity it was created with.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.UserVO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserVOTypeToken extends TypeToken<BaseResult<List<UserVO>>>{
	final AddContactSearchActivity activity;
	UserVOTypeToken(AddContactSearchActivity activity){
		this.activity=activity;
	}

}
