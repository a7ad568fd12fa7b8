/* Stand-in for the Umeng share SDK's platform keys: it keeps what the app configures. */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    /** platform -> {id, secret} */
    public static final Map<String, String[]> configs = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        configs.put("WEIXIN", new String[]{id, secret});
    }

    public static void setSinaWeibo(String key, String secret) {
        configs.put("SINA", new String[]{key, secret});
    }

    public static void setQQZone(String id, String key) {
        configs.put("QQ", new String[]{id, key});
    }
}
