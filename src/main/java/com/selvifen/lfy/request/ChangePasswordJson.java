/*
 * Builds a JSON body with a token, the current password, the new password and a username, taken
 * from the four arguments in that order.
 */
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

	public ChangePasswordJson(String string1, String string2, String string3,String string4) {
		super();
		try {
			put(KEY_TOKEN, string1);
			// The second argument goes under password and the third under newpassword, so swapping
			// them sends the old and new passwords the wrong way round.
			put(KEY_PASSWORD,string2);
			put(KEY_NEWPASSWORD,string3);
			put(KEY_USERNAME,string4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
