/* Stand-in for the Hyphenate chat SDK utilities. */
package com.hyphenate.util;

import android.util.Log;

/** Logs as Android does, and keeps the lines for the log upload. */
public class EMLog {
    static final StringBuffer lines = new StringBuffer();

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        lines.append("D/").append(tag).append(": ").append(msg).append('\n');
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        lines.append("E/").append(tag).append(": ").append(msg).append('\n');
    }

    public static String getLines() {
        return lines.toString();
    }
}
