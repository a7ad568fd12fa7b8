/*
 * Shows one chat image full screen from one of three sources. A local file is read through a
 * bitmap cache. Otherwise the image is downloaded into the cache directory, with progress and
 * outcome reported through ImageLoadState. With neither extra, the placeholder is shown.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.selvifen.lfy.R;
import com.selvifen.lfy.utils.ImageCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A chat picture full screen: the local file (extra uri), or the service's copy (extras remotepath and
 * secret) downloaded first with its progress. A tap closes it.
 */
public class ShowBigImage extends BaseActivity {
	ProgressDialog dialog;
	ImageView imageView;
	int errorImageRes = R.drawable.placeholder;
	String imagePath;
	Bitmap bitmap;
	boolean loaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		imageView = (ImageView) findViewById(R.id.image);
		imageView.setOnClickListener(new CloseImageClickListener(this));
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getStringExtra("remotepath");
		if (uri != null) {
			// A cached bitmap is shown at once. On a miss, the decode task runs directly here on
			// the UI thread, with the same state object a download would use.
			imagePath = uri.getPath();
			bitmap = ImageCache.getInstance().get(imagePath);
			ImageLoadState state = new ImageLoadState(this);
			if (bitmap == null) {
				new DecodeImageTask(state).run();
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} else if (remotePath != null) {
			// The download target keeps the remote path's last segment; for example, a remote path
			// ending in /files/abc becomes the file abc in the cache directory.
			imagePath = new File(getCacheDir(), new File(remotePath).getName()).getAbsolutePath();
			dialog = ProgressDialog.show(this, "", getString(R.string.Download_the_pictures));
			Map<String, String> headers = new HashMap<String, String>();
			// The message's secret is sent in the share-secret header of the download.
			headers.put("share-secret", getIntent().getStringExtra("secret"));
			EMClient.getInstance().chatManager().downloadFile(remotePath, imagePath, headers, new ImageLoadState(this));
		} else {
			imageView.setImageResource(errorImageRes);
		}
	}
}
