/*
 * Builds the JSON body for content, phone type and system type; AboutActivity.postClientInfo sends
 * it as its request text.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容、手机型号和系统类型参数
 *
 */
public class ClientInfoJson extends JSONObject {

    public static String KEY_CONTENT = "content";
    public static String KEY_PHONETYPE = "phonetype";
    public static String KEY_SYSTEMTYPE = "systemtype";

    public ClientInfoJson(String string1, String string2, String string3) {
        super();
        try {
            // A null argument leaves that key out, because JSONObject.put with a null value
            // removes the mapping.
            put(KEY_CONTENT, string1);
            put(KEY_PHONETYPE, string2);
            put(KEY_SYSTEMTYPE, string3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
