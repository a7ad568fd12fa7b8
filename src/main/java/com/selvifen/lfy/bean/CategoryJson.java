package com.selvifen.lfy.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scene category asked for ("one" or "onee"); its text is the request body.
 */
public class CategoryJson extends JSONObject {
	public static String KEY_TYPE = "type";

	public CategoryJson(String type) {
		super();
		try {
			put(KEY_TYPE, type);
		} catch (JSONException e) {
			// On failure the object stays empty and the constructor still returns.
			e.printStackTrace();
		}
	}
}
