/*
 * Called when the user picks a platform on the share board; it sends shareText with a fixed title
 * and varies the attachments by platform. SMS and WEIXIN_CIRCLE get the app link appended to the
 * text itself. Every other platform gets a target link and the app's lfy image.
 */
package com.selvifen.lfy.activity;

import com.selvifen.lfy.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareBoardClickListener implements ShareBoardlistener{
	final SceneSearchActivity activity;
	final String shareText;
	ShareBoardClickListener(SceneSearchActivity activity,String shareText){
		this.activity=activity;
		this.shareText=shareText;
	}

	@Override
	public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
		// No target URL or media is set for SMS, so the link travels inside the message text.
		if(share_media== SHARE_MEDIA.SMS){
			new ShareAction(activity).setPlatform(share_media).withText(shareText+"\nhttp://www.translate-app.example").withTitle("翻译助手").share();
		}else if(share_media== SHARE_MEDIA.WEIXIN_CIRCLE){
			new ShareAction(activity).setPlatform(share_media)
			.withText(shareText+"\nhttp://www.translate-app.example").withTitle("翻译助手").withTargetUrl("http://www.translate-app.example").share();	
		}else{
			new ShareAction(activity).setPlatform(share_media).withText(shareText).withTitle("翻译助手").withTargetUrl("http://www.translate-app.example")
			.withMedia(new UMImage(activity, R.drawable.lfy)).share();
		}
	}

}
