/*
 * Fills a title, message and one or two buttons from the launching intent's extras, then answers
 * the caller once a button is pressed. onCreate decides what shows; onClick builds one result
 * intent for both buttons, copies the message first when isCopy is set and OK was pressed, then
 * sets the result code and finishes.
 */
package com.selvifen.lfy.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.activity.BaseActivity;

/**
 * A dialog-like screen with a message (extra msg), an optional title and Cancel button. With isCopy it
 * copies the message to the clipboard on OK. It answers RESULT_OK, or RESULT_CANCELED, with the
 * position and msgId extras it was given.
 */
public class AlertDialog extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		// With isCopy, a non-null showTitle replaces title; without isCopy, showTitle is ignored
		// even when present.
		if (intent.getBooleanExtra("isCopy", false) && intent.getStringExtra("showTitle") != null) {
			title = intent.getStringExtra("showTitle");
		}
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		// The title is hidden when none was resolved or when titleIsCancel is true, so
		// titleIsCancel hides even a title that was passed.
		titleView.setVisibility(title == null || intent.getBooleanExtra("titleIsCancel", false) ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.alert_message)).setText(intent.getStringExtra("msg"));
		View cancel = findViewById(R.id.btn_cancel);
		// Cancel shows for either flag: isCopy alone, with cancel false, still shows it.
		cancel.setVisibility(intent.getBooleanExtra("cancel", false) || intent.getBooleanExtra("isCopy", false) ? View.VISIBLE : View.GONE);
		cancel.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// position comes back as -1 when the caller sent none.
		Intent result = new Intent().putExtra("position", getIntent().getIntExtra("position", -1));
		if (getIntent().hasExtra("msgId")) {
			// msgId is copied only when present, so a caller that sent none gets none back.
			result.putExtra("msgId", (android.os.Parcelable) getIntent().getParcelableExtra("msgId"));
		}
		if (v.getId() == R.id.btn_ok) {
			if (getIntent().getBooleanExtra("isCopy", false)) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The copy and toast happen before setResult and finish, so the caller gets
				// RESULT_OK only after the clipboard is set.
				clipboard.setPrimaryClip(ClipData.newPlainText("lfy", getIntent().getStringExtra("msg")));
				Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
			}
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED, result);
		}
		finish();
	}
}
