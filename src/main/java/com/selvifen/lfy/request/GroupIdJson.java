/*
 * Builds a JSON body with a single groupid string field.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:组ID参数
 *
 */
public class GroupIdJson extends JSONObject {
    public static String KEY_GROUPID = "groupid";

    public GroupIdJson(String string1) {
        super();
        try {
            // A null id yields an empty object, because put with a null value removes the key.
            put(KEY_GROUPID, string1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
