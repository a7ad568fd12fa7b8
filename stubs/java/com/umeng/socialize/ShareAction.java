/* Stand-in for the Umeng share SDK: sign-in answers with the profile a test gives for a platform, or cancels; shares are kept. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A share: the board it offers, and each share made, kept in {@link #shared}. */
public class ShareAction {
    /** The share board open now, if any; a test picks a platform on it with {@link #pick}. */
    public static ShareAction openBoard;
    public static final List<ShareAction> shared = new ArrayList<>();

    public final Activity activity;
    public List<SHARE_MEDIA> displayList = new ArrayList<>();
    public SHARE_MEDIA platform;
    public String text;
    public String title;
    public String targetUrl;
    public UMImage media;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = new ArrayList<>(Arrays.asList(list));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public void open() {
        openBoard = this;
    }

    /** The user picks a platform on the open board. */
    public void pick(SHARE_MEDIA platform) {
        openBoard = null;
        boardListener.onclick(new SnsPlatform(platform), platform);
    }

    public void share() {
        shared.add(this);
    }
}
