/* Stand-in for the chat SDK helper library (obfuscated names, as the app calls them), over the in-memory chat service. */
package com.easemob.applib.b;

import android.content.Context;
import android.content.SharedPreferences;

/** The current user's profile and the app's guide flags, kept in the preferences. */
public class a {
    private static a instance;
    private final SharedPreferences prefs;

    public a(Context context) {
        prefs = context.getSharedPreferences("hx_user_info", Context.MODE_PRIVATE);
        instance = this;
    }

    public static a a() {
        return instance;
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    private String get(String key) {
        return prefs.getString(key, null);
    }

    public void a(String nick) {
        put("nick", nick);
    }

    public String j() {
        return get("nick");
    }

    public void b(String avatar) {
        put("avatar", avatar);
    }

    public String n() {
        return get("avatar");
    }

    public void c(String backgroundPhoto) {
        put("background", backgroundPhoto);
    }

    public String v() {
        return get("background");
    }

    public void d(String sex) {
        put("sex", sex);
    }

    public String l() {
        return get("sex");
    }

    public void e(String signature) {
        put("signature", signature);
    }

    public String m() {
        return get("signature");
    }

    public void f(String phone) {
        put("phone", phone);
    }

    public String o() {
        return get("phone");
    }

    public void g(String flag) {
        put("guide_three", flag);
    }

    public void h(String flag) {
        put("guide_chat_list", flag);
    }

    public String q() {
        return get("guide_chat_list");
    }

    public void i(String flag) {
        put("guide_one_mobile", flag);
    }

    public String r() {
        return get("guide_one_mobile");
    }

    public void j(String fileName) {
        put("guide_image_name", fileName);
    }

    public String t() {
        return get("guide_image_name");
    }

    public void k(String path) {
        put("guide_image_path", path);
    }

    public String u() {
        return get("guide_image_path");
    }

    public void u(String value) {
        put("nick_or_phone", value);
    }

    public void a(int loginType) {
        prefs.edit().putInt("login_type", loginType).commit();
    }

    public int s() {
        return prefs.getInt("login_type", 0);
    }

    /** Forgets the current user's profile, keeping the guide flags. */
    public void w() {
        prefs.edit().remove("nick").remove("avatar").remove("background").remove("sex").remove("signature")
                .remove("phone").remove("nick_or_phone").remove("login_type").commit();
    }
}
