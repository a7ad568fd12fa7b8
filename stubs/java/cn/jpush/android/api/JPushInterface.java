/* Stand-in for the JPush SDK: it only records that the app started it. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static boolean debugMode;
    public static Context initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Unlike JPush, init here starts no push service. It only keeps the context.
     */
    public static void init(Context context) {
        initialized = context;
    }
}
