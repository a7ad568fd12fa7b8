/* Stand-in for the Umeng share SDK: sign-in answers with the profile a test gives for a platform, or cancels; shares are kept. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA, QQ, QZONE, SMS, EMAIL
}
