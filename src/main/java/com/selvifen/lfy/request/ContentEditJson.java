/*
 * Builds a JSON body with a token, a source content, a destination content and a username, taken
 * in argument order.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 源内容和目标内容参数
 */
public class ContentEditJson extends JSONObject {
    public static String KEY_TOKEN = "token";
    public static String KEY_SRC_CONTENT = "src_content";
    public static String KEY_DES_CONTENT = "des_content";
    public static String KEY_USERNAME = "username";

    public ContentEditJson(String string1, String string2, String string3, String string4) {
        super();
        try {
            put(KEY_TOKEN, string1);
            // For the arguments t, a, b and u, the body holds token t, src_content a, des_content
            // b and username u.
            put(KEY_SRC_CONTENT,string2);
            put(KEY_DES_CONTENT,string3);
            put(KEY_USERNAME,string4);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
