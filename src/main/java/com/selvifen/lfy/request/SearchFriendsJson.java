/*
 * Builds the friend-search body from a keyword and the caller's token; AddContactSearchActivity
 * posts it.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找用户接口
 *
 */
public class SearchFriendsJson extends JSONObject {
    public static String KEY_KEYWORDS = "keywords";
    public static String KEY_TOKEN = "token";

    public SearchFriendsJson(String string1, String string2) {
        super();
        try {
            // An empty keyword would still be put as an empty string; the search screen checks for
            // this before building the object.
            put(KEY_KEYWORDS, string1);
            put(KEY_TOKEN, string2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
