/*
 * Builds a JSON body with a verification code, a phone number and a password, taken from the
 * arguments in that order.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 填写验证码和密码
 */
public class CodePasswordJson extends JSONObject {
    public static String KEY_CODE = "code";
    public static String KEY_TELPHONE = "telphone";
    public static String KEY_PASSWORD = "password";

    public CodePasswordJson(String string1, String string2, String string3) {
        super();
        try {
            put(KEY_CODE, string1);
            put(KEY_TELPHONE,string2);
            put(KEY_PASSWORD,string3);
        } catch (JSONException e) {
            // A failure is only printed and the constructor never throws, so the caller may get an
            // incomplete object.
            e.printStackTrace();
        }
    }

}
