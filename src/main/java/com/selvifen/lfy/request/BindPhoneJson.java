/*
 * Builds a JSON body with the fields token, telphone and username, taken from the three arguments
 * in that order.
 */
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

}
