package com.selvifen.lfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.selvifen.lfy.R;

/**
 * The actions on a chat message (extras position and type, the message type's ordinal): copy and
 * forward for text, delete for all. It answers the chosen action's result code with the position.
 */
public class ContextMenu extends BaseActivity {
	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_DELETE = 2;
	public static final int RESULT_CODE_FORWARD = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing type reads as -1, which matches no ordinal, so only delete is offered.
		int type = getIntent().getIntExtra("type", -1);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The caller must send the ordinal of EMMessage.Type, not the enum, for copy and forward
		// to appear.
		if (type == EMMessage.Type.TXT.ordinal()) {
			layout.addView(action(R.string.copy, RESULT_CODE_COPY));
			layout.addView(action(R.string.forward, RESULT_CODE_FORWARD));
		}
		layout.addView(action(R.string.delete, RESULT_CODE_DELETE));
		setContentView(layout);
	}

	private Button action(int label, final int resultCode) {
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position comes from the launching intent, so the caller learns which message
				// the action is for; -1 if none was sent.
				setResult(resultCode, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
				finish();
			}
		});
		return button;
	}
}
