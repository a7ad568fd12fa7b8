/*
 * Builds a JSON body with a token, a sex value and a username, taken from the three arguments in
 * that order.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:修改性别
 *
 */
public class SexJson extends JSONObject {

	public static String KEY_TOKEN = "token";
	public static String KEY_SEX = "sex";
	public static String KEY_USERNAME = "username";

	public SexJson(String string1, String string2, String string3) {
		super();
		try {
			put(KEY_TOKEN, string1);
			// sex is stored as a string, in whatever form the caller passes it.
			put(KEY_SEX,string2);
			put(KEY_USERNAME,string3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
