package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:绑定手机功能
 *
 */
public class BindPhoneJson extends JSONObject {

	public static String KEY_TOKEN = "token";
	public static String KEY_TELPHONE = "telphone";
	public static String KEY_USERNAME = "username";

	public BindPhoneJson(String string1, String string2, String string3) {
		super();
		try {
			put(KEY_TOKEN, string1);
			put(KEY_TELPHONE,string2);
			put(KEY_USERNAME,string3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public BindPhoneJson() {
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

	public void setPhone(String phone) {
		try {
			put(KEY_TELPHONE, phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getPhone() {
		return optString(KEY_TELPHONE);
	}
}
