/*
 * Builds a post body with a token, a username and the source content, taken from the arguments in
 * that order.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表内容
 *
 */
public class SendContentJson extends JSONObject {
    public static String KEY_TOKEN = "token";
    public static String KEY_USERNAME = "username";
    public static String KEY_SRC_CONTENT = "src_content";

    public SendContentJson(String string1, String string2,String string3) {
        super();
        try {
            put(KEY_TOKEN, string1);
            put(KEY_USERNAME,string2);
            // The content goes under src_content, the same key that ContentEditJson uses for its
            // source text.
            put(KEY_SRC_CONTENT,string3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
