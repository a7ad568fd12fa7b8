/*
 * Builds a registration body with a username, a password and a phone number, taken from the three
 * arguments in that order.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:注册接口
 */
public class RegisterJson extends JSONObject {
    public static String KEY_USERNAME = "username";
    public static String KEY_PASSWORD = "password";
    public static String KEY_TELPHONE = "telphone";

    public RegisterJson(String string1, String string2,String string3) {
        super();
        try {
            put(KEY_USERNAME, string1);
            put(KEY_PASSWORD,string2);
            put(KEY_TELPHONE,string3);

        } catch (JSONException e) {
            // If a put throws, the puts after it are skipped, so the later keys are missing from
            // the body.
            e.printStackTrace();
        }
    }

}
