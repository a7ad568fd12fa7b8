/*
 * Builds a JSON body with a single scenesid string field.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景的ID
 *
 */
public class SceneIdJson extends JSONObject {
    public static String KEY_SCENESID = "scenesid";

    public SceneIdJson(String string1) {
        super();
        try {
            // A null argument leaves the object empty, because put with a null value removes the
            // key.
            put(KEY_SCENESID, string1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
