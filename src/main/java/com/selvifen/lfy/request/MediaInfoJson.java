/*
 * Builds a JSON body that describes media by id, version, type, width and height, with each key
 * keeping its lowercase m prefix.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:媒体信息
 *
 */
public class MediaInfoJson extends JSONObject {
    public static String KEY_MID = "mID";
    public static String KEY_MVERSION = "mVersion";
    public static String KEY_MTYPE = "mType";
    public static String KEY_MWIDTH = "mWidth";
    public static String KEY_MHEIGHT = "mHeight";

    public MediaInfoJson(String string1, String string2,String string3,int string4,int string5) {
        super();
        try {
            put(KEY_MID, string1);
            put(KEY_MVERSION,string2);
            put(KEY_MTYPE,string3);
            // Width and height are ints despite their parameter names, so they are written as JSON
            // numbers: 640 and 480 become "mWidth":640 and "mHeight":480, without quotes.
            put(KEY_MWIDTH,string4);
            put(KEY_MHEIGHT,string5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
