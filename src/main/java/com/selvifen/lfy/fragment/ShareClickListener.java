/*
 * Shares the stored text on whichever platform the Umeng share board reports, using the
 * ShareAction builder with a fixed title. SMS sends the text with the site address appended.
 * WEIXIN_CIRCLE sends that same text and also sets the address as its target URL. Every other
 * platform gets the plain text, the target URL and the app's lfy drawable as an image.
 */
package com.selvifen.lfy.fragment;

import com.selvifen.lfy.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareClickListener implements ShareBoardlistener {
    final Change_ChineseEnglishFragment fragment;
    final String text;

    ShareClickListener(final Change_ChineseEnglishFragment fragment, final String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // For SMS the address goes into the message text itself, and no target URL or image is
        // set.
        if (share_media == SHARE_MEDIA.SMS) {
            new ShareAction(this.fragment.getActivity())
                    .setPlatform(share_media).withText(this.text + "\nhttp://www.translator.example")
                    .withTitle("TalkPal").share();
        } else {
            // WEIXIN_CIRCLE keeps the appended address in the text and also sets it as the target,
            // but attaches no image.
            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                new ShareAction(this.fragment.getActivity())
                        .setPlatform(share_media).withText(this.text + "\nhttp://www.translator.example")
                        .withTitle("TalkPal").withTargetUrl("http://www.translator.example").share();
                return;
            } else {
                // The remaining platforms get the text without the address, relying on the target
                // URL, plus an image built from the app's drawable resource.
                new ShareAction(this.fragment.getActivity())
                        .setPlatform(share_media).withText(this.text).withTitle("TalkPal")
                        .withTargetUrl("http://www.translator.example")
                        .withMedia(new UMImage(this.fragment.getActivity(), R.drawable.lfy))
                        .share();
            }
        }
    }
}
