/*
 * Builds a JSON body that holds a token and the id of the item to collect.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:收藏接口
 */
public class CollectJson extends JSONObject {
	public static String KEY_TOKEN = "token";
	public static String KEY_COLLECTID = "collectid";

	public CollectJson(String string1, String string2) {
		super();
		try {
			put(KEY_TOKEN, string1);
			// collectid is stored as the string passed in; no conversion to a number is done.
			put(KEY_COLLECTID,string2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
