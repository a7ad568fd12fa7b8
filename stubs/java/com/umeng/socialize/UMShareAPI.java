/* Stand-in for the Umeng share SDK: sign-in answers with the profile a test gives for a platform, or cancels; shares are kept. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    /** The profile each platform's user signs in with; a platform with none cancels. */
    private static final Map<SHARE_MEDIA, Map<String, String>> profiles = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** A test's own call: the user of that platform who authorises, with the profile the platform gives. */
    public static void setProfile(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            profiles.remove(platform);
        } else {
            profiles.put(platform, profile);
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = profiles.get(platform);
        if (profile == null) {
            listener.onCancel(platform, UMAuthListener.ACTION_AUTHORIZE);
        } else {
            Map<String, String> grant = new HashMap<>();
            grant.put("access_token", "token-" + platform);
            grant.put("uid", profile.containsKey("openid") ? profile.get("openid") : String.valueOf(profile.hashCode()));
            listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, grant);
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = profiles.get(platform);
        if (profile == null) {
            listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
        } else {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(profile));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
