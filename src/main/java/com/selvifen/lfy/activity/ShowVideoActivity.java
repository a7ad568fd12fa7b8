/*
 * Plays one chat video, either at once from an existing local file or after the chat client
 * downloads it. VideoTransferCallback receives this activity, which holds the target path, the
 * progress views and playVideo.
 */
package com.selvifen.lfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.hyphenate.chat.EMClient;
import com.selvifen.lfy.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a chat video: its local copy (extra localpath), downloaded first from the service (extras
 * remotepath and secret) with its progress when there is none yet.
 */
public class ShowVideoActivity extends BaseActivity {
	String filePath;
	ProgressBar progressBar;
	View progressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_video);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressLayout = findViewById(R.id.loading_layout);
		filePath = getIntent().getStringExtra("localpath");
		// The local path is played only if a file exists there; otherwise the same path becomes
		// the download target.
		if (filePath != null && new File(filePath).exists()) {
			progressLayout.setVisibility(View.GONE);
			playVideo(filePath);
		} else {
			String remotePath = getIntent().getStringExtra("remotepath");
			// With no local path at all, the video goes to the cache directory under the last
			// segment of the remote path.
			if (filePath == null) {
				filePath = new File(getCacheDir(), new File(remotePath).getName()).getAbsolutePath();
			}
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("share-secret", getIntent().getStringExtra("secret"));
			EMClient.getInstance().chatManager().downloadFile(remotePath, filePath, headers, new VideoTransferCallback(this));
		}
	}

	void playVideo(String path) {
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		// The media controller gives the user play, pause and seek controls over the view.
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(path);
		videoView.start();
	}
}
