package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvifen.lfy.R;

/**
 * Mirrors the typed nickname into the description text; nothing is saved.
 */
public class OfflinePushNickActivity extends BaseActivity {
	EditText nicknameInput;
	private Button saveButton;
	//显示设置的nickname
	TextView nicknameDescriptionText;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_push);
		nicknameInput=(EditText) findViewById(R.id.et_input_nickname);
		saveButton = (Button) findViewById(R.id.btn_save);
		nicknameDescriptionText=(TextView) findViewById(R.id.tv_nickname_description);
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The save button only copies the text again; the watcher already keeps it in
				// sync.
				nicknameDescriptionText.setText(nicknameInput.getText());
			}
		});
		nicknameInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				nicknameDescriptionText.setText(nicknameInput.getText());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

}
