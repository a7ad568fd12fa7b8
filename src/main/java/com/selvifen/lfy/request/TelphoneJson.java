/*
 * Builds a JSON body with a single telphone field that holds the phone number string.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:手机号参数
 *
 */  
public class TelphoneJson extends JSONObject {
	public static String KEY_TELPHONE = "telphone";

	public TelphoneJson(String string1) {
		super();
		try {
			// telphone is the key that every phone field in these request classes uses.
			put(KEY_TELPHONE, string1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
