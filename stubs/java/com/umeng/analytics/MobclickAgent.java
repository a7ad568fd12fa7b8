/* Stand-in for Umeng analytics: it only records the sign-in events it is told of. */
package com.umeng.analytics;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> signIns = new ArrayList<>();

    public static void onProfileSignIn(String userId) {
        signIns.add(userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        signIns.add(provider + ":" + userId);
    }
}
