/*
 * Uploads the chat client's log when the screen's one button is tapped. A progress dialog is
 * shown, and the upload's outcome goes to a callback built with this activity and the success
 * message.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.selvifen.lfy.R;

/**
 * Diagnosis: uploads the chat service's log, with a progress dialog, and tells how it went.
 */
public class DiagnoseActivity extends BaseActivity {
	/**
	 * Holds the dialog opened on tap. It is a field rather than a local so that code holding this
	 * activity, such as the upload callback, can still reach it after onClick returns.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diagnose);
		findViewById(R.id.button_uploadlog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(DiagnoseActivity.this, "", getString(R.string.Upload_the_log));
				EMClient.getInstance().uploadLog(new DiagnoseUploadCallback(DiagnoseActivity.this, getString(R.string.Log_uploaded_successfully)));
			}
		});
	}
}
