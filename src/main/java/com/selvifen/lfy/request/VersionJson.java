/*
 * Builds the version-check body with a single version string field.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息
 *
 */
public class VersionJson extends JSONObject {
    public static String KEY_VERSION = "version";

    public VersionJson(String string1) {
        super();
        try {
            // AboutActivity adds a lowercase v prefix, so version 1.2 is sent as v1.2.
            put(KEY_VERSION, string1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
