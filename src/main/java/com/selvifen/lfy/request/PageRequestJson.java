/*
 * Builds a paging request with a username, a start value, a page size and a token.
 */
package com.selvifen.lfy.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 分页请求参数
 */
public class PageRequestJson extends JSONObject {
    public static String KEY_USERNAME = "username";
    public static String KEY_START = "start";
    public static String KEY_PAGESIZE = "pagesize";
    public static String KEY_TOKEN = "token";

    public PageRequestJson(String string1, int string2, int string3, String st) {
        super();
        try {
            put(KEY_USERNAME, string1);
            // start and pagesize are ints and are written as numbers: a start of 0 and a page size
            // of 20 give "start":0 and "pagesize":20.
            put(KEY_START,string2);
            put(KEY_PAGESIZE,string3);
            put(KEY_TOKEN,st);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
