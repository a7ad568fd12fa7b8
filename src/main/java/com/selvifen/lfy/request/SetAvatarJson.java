/*
 * Builds a JSON body that pairs an avatar value with a username.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传自己的头像
 *
 */
public class SetAvatarJson extends JSONObject {
    public static String KEY_AVATAR = "avatar";
    public static String KEY_USERNAME = "username";

    public SetAvatarJson(String string1, String string2) {
        super();

        try {
            // The avatar is stored as the string given; no encoding or conversion is done here.
            put(KEY_AVATAR, string1);
           put(KEY_USERNAME,string2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
