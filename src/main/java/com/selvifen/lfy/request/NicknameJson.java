/*
 * Builds a JSON body with a token, a nickname and a username. The fields are set either all at
 * once by the three-argument constructor or one at a time by the setters on an empty instance.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:昵称参数
 *
 */
public class NicknameJson extends JSONObject {

	public static String KEY_TOKEN = "token";
	public static String KEY_NICKNAME = "nickname";
	public static String KEY_USERNAME = "username";

	public NicknameJson(String string1, String string2, String string3) {
		super();
		try {
			put(KEY_TOKEN, string1);
			put(KEY_NICKNAME,string2);
			put(KEY_USERNAME,string3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts with no keys; each setter then adds its own field.
	 */
	public NicknameJson() {
		super();
	}

	/**
	 * Each setter puts its value under a fixed key, so calling it again replaces the earlier value
	 * rather than adding a second entry, and a null value removes the key.
	 */
	public void setUsername(String username) {
		try {
			put(KEY_USERNAME, username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setToken(String token) {
		try {
			put(KEY_TOKEN, token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setNickname(String nickname) {
		try {
			put(KEY_NICKNAME, nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
