/*
 * Wires the nickname input screen: NickUpdateClickListener does the save button's work and
 * NickTextWatcher watches typing, both given this activity, while an inline watcher copies the
 * field into the description label.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvifen.lfy.R;

/**
 * Mirrors the typed nickname into the description text; save sets it as the user's nickname on the chat
 * service, the name its offline push notices show.
 */
public class OfflinePushNickActivity extends BaseActivity {
	EditText nickEdit;
	Button saveView;
	//显示设置的nickname
	TextView nicknameDescriptionText;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_push);
		nickEdit=(EditText) findViewById(R.id.et_input_nickname);
		saveView = (Button) findViewById(R.id.btn_save);
		nicknameDescriptionText=(TextView) findViewById(R.id.tv_nickname_description);
		saveView.setOnClickListener(new NickUpdateClickListener(this));
		// Watchers are called in the order added, so NickTextWatcher sees each change before the
		// label is updated.
		nickEdit.addTextChangedListener(new NickTextWatcher(this));
		nickEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the whole field rather than the changed range, so deletions and a cleared
				// field are copied too.
				nicknameDescriptionText.setText(nickEdit.getText());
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
