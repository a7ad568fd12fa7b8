package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:修改密码
 *
 */
public class ChangePasswordJson extends JSONObject {

	public static String KEY_TOKEN = "token";
	public static String KEY_PASSWORD = "password";
	public static String KEY_NEWPASSWORD = "newpassword";
	public static String KEY_USERNAME = "username";
	public static String KEY_CONFIRMPASSWORD = "confirmpassword";

	public ChangePasswordJson(String string1, String string2, String string3,String string4) {
		super();
		try {
			put(KEY_TOKEN, string1);
			put(KEY_PASSWORD,string2);
			put(KEY_NEWPASSWORD,string3);
			put(KEY_USERNAME,string4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ChangePasswordJson() {
		super();
	}

	public void setToken(String token) {
		try {
			put(KEY_TOKEN, token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setUsername(String username) {
		try {
			put(KEY_USERNAME, username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setOld_password(String old_password) {
		try {
			put(KEY_PASSWORD, old_password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setNew_password(String new_password) {
		try {
			put(KEY_NEWPASSWORD, new_password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setConfirm_password(String confirm_password) {
		try {
			put(KEY_CONFIRMPASSWORD, confirm_password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
