/*
 * Builds a paged search body with the query text, the start page and the page size.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页查询参数
 *
 */
public class SearchPageJson extends JSONObject {
    public static String KEY_QUERYCONTENT = "querycontent";
    public static String KEY_STARTPAGE = "startpage";
    public static String KEY_PAGESIZE = "pagesize";

    public SearchPageJson(String string1, String string2, String string3) {
        super();
        try {
            put(KEY_QUERYCONTENT, string1);
            // Unlike PageRequestJson, the page values here are strings, so "1" is written with
            // quotes, as "startpage":"1".
            put(KEY_STARTPAGE,string2);
            put(KEY_PAGESIZE,string3);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
