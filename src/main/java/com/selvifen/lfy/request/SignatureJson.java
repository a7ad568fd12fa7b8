/*
 * Builds a JSON body with a token, the signature text and a username, taken from the arguments in
 * that order.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 签名
 *
 */ 
public class SignatureJson extends JSONObject {
	public static String KEY_TOKEN = "token";
	public static String KEY_SIGNATURE = "signature";
	public static String KEY_USERNAME = "username";

	public SignatureJson(String string1, String string2, String string3) {
		super();
		try {
			put(KEY_TOKEN, string1);
			// The signature string is put as given, and a null value leaves the key out.
			put(KEY_SIGNATURE,string2);
			put(KEY_USERNAME,string3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
