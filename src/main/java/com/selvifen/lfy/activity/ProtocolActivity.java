/*
 * Shows the static license and service agreement layout; the back icon finishes the activity.
 */
package com.selvifen.lfy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvifen.lfy.R;

/**
 * Description : 软件许可及服务协议阅读界面<br>
 */
public class ProtocolActivity extends Activity {

	private ImageView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
