/*
 * Downloads a chat file attachment to its local path while a progress bar is shown. The message
 * body arrives as the msgbody extra, and its local URL becomes file. EMClient's chat manager then
 * fetches the remote URL into that path and reports to FileDownloadCallback.
 */
package com.selvifen.lfy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.selvifen.lfy.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载（不是在线打开）非图片,非视频文件
 * 
 */
public class ShowNormalFileActivity extends BaseActivity {
	ProgressBar progressBar;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		final EMFileMessageBody messageBody = (EMFileMessageBody) getIntent()
				.getParcelableExtra("msgbody");
		file = new File(messageBody.getLocalUrl());
		Map<String, String> maps = new HashMap<String, String>();
		// The share-secret header is sent only when the body carries a non-empty secret.
		if (!TextUtils.isEmpty(messageBody.getSecret())) {
			maps.put("share-secret", messageBody.getSecret());
		}
		EMClient.getInstance().chatManager()
				.downloadFile(messageBody.getRemoteUrl(), messageBody.getLocalUrl(), maps,
						new FileDownloadCallback(this));
	}
}
