/*
 * Decodes the image at the activity's imagePath, scaled to the screen size, then shows either the
 * bitmap or the error drawable. A successful bitmap is cached by path, and the progress dialog is
 * closed in both cases. Because it sets views on owner.activity, it needs to run on the UI thread.
 */
package com.selvifen.lfy.activity;

import android.util.DisplayMetrics;

import com.selvifen.lfy.utils.ImageCache;
import com.hyphenate.util.ImageUtils;

class DecodeImageTask implements Runnable{
	final ImageLoadState owner;
	DecodeImageTask(ImageLoadState owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		int screenWidth = 0;
        int screenHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        owner.activity.getWindowManager()
                .getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
		owner.activity.bitmap = ImageUtils.decodeScaleImage(owner.activity.imagePath, screenWidth,
                screenHeight);
		// A null bitmap means decoding failed; loaded is left unchanged and the error drawable is
		// shown.
		if (owner.activity.bitmap == null) {
            owner.activity.imageView.setImageResource(owner.activity.errorImageRes);
        } else {
            owner.activity.imageView.setImageBitmap(owner.activity.bitmap);
            ImageCache.getInstance().put(owner.activity.imagePath,
                    owner.activity.bitmap);
            owner.activity.loaded = true;
        }
        if (owner.activity.dialog != null) {
            owner.activity.dialog.dismiss();
        }
	}

}
