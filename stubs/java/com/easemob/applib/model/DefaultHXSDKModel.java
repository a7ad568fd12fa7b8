/* Stand-in for the chat SDK helper library (obfuscated names, as the app calls them), over the in-memory chat service. */
package com.easemob.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** The settings model kept in the preferences; it also opens the profile store. */
public class DefaultHXSDKModel extends e {
    protected Context b;
    private final SharedPreferences prefs;

    public DefaultHXSDKModel(Context context) {
        b = context;
        prefs = context.getSharedPreferences("hx_settings", Context.MODE_PRIVATE);
        new com.easemob.applib.b.a(context);
    }

    public void a(boolean notify) {
        prefs.edit().putBoolean("notification", notify).commit();
    }

    public boolean g() {
        return prefs.getBoolean("notification", true);
    }

    public void b(boolean sound) {
        prefs.edit().putBoolean("sound", sound).commit();
    }

    public boolean h() {
        return prefs.getBoolean("sound", true);
    }

    public void c(boolean vibrate) {
        prefs.edit().putBoolean("vibrate", vibrate).commit();
    }

    public boolean i() {
        return prefs.getBoolean("vibrate", true);
    }

    public void d(boolean speaker) {
        prefs.edit().putBoolean("speaker", speaker).commit();
    }

    public boolean j() {
        return prefs.getBoolean("speaker", true);
    }

    /** Users whose chat messages raise no notification. */
    public List<String> m() {
        return new ArrayList<>(prefs.getStringSet("muted_users", new java.util.HashSet<String>()));
    }

    /** Groups whose messages raise no notification. */
    public List<String> n() {
        return new ArrayList<>(prefs.getStringSet("muted_groups", new java.util.HashSet<String>()));
    }
}
