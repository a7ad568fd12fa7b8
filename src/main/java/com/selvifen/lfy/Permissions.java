/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.selvifen.lfy;

public final class Permissions {
    public static final class JPushPermission {
        public static final String JPUSH_MESSAGE = "com.selvifen.lfy.permission.JPUSH_MESSAGE";
    }
}
