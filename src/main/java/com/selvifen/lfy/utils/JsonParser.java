package com.selvifen.lfy.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the dictation results of the iFlytek SDK.
 */
public class JsonParser {
	/** The text of a dictation result: the first candidate of each word, in order. */
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			// On malformed JSON the text gathered so far is returned, possibly "".
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// Only the first candidate ("cw" index 0) of each word is taken.
				text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
