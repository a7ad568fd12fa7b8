/*
 * Builds a JSON body with a token and a username, with the token as the first argument.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token和用户名参数
 *
 */
public class TokenUsernameJson extends JSONObject {
    public static String KEY_TOKEN = "token";
    public static String KEY_USERNAME = "username";

    public TokenUsernameJson(String string1, String string2) {
        super();
        try {
            // Same keys and argument order as UserTokenJson; UsernameTokenJson takes its arguments
            // the other way round.
            put(KEY_TOKEN, string1);
            put(KEY_USERNAME,string2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
