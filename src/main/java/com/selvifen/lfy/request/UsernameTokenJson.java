/*
 * Builds a JSON body with a username and a token, with the username as the first argument.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:用户名和token参数
 *
 */
public class UsernameTokenJson extends JSONObject {
    public static String KEY_USERNAME = "username";
    public static String KEY_TOKEN = "token";

    public UsernameTokenJson(String string1, String string2) {
        super();
        try {
            // The order is reversed from TokenUsernameJson: for the arguments u1 and t1, the body
            // holds username u1 and token t1.
            put(KEY_USERNAME, string1);
            put(KEY_TOKEN,string2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
