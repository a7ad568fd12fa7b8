/*
 * Collects a group name, an introduction and two options, sends the user to
 * GroupPickContactsActivity to choose members, then creates the group with EMGroupManager on a
 * worker thread and opens ChatActivity on it. save checks the name and starts the picker;
 * onActivityResult takes the chosen members, does the creation and shows a progress dialog
 * meanwhile. A failure keeps this screen open with a toast.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvifen.lfy.R;
import com.selvifen.lfy.dialog.AlertDialog;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

public class NewGroupActivity extends BaseActivity {
	EditText groupNameInput;
	EditText introductionInput;
	ProgressDialog progressDialog;
	private CheckBox publicCheckBox;
	private CheckBox memberInviterCheckBox;
	LinearLayout openInviteLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		groupNameInput = (EditText) findViewById(R.id.edit_group_name);
		introductionInput = (EditText) findViewById(R.id.edit_group_introduction);
		publicCheckBox = (CheckBox) findViewById(R.id.cb_public);
		memberInviterCheckBox = (CheckBox) findViewById(R.id.cb_member_inviter);
		openInviteLayout = (LinearLayout) findViewById(R.id.ll_open_invite);
		
		publicCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The invite options are shown only while the group is marked public.
				if (isChecked) {
					openInviteLayout.setVisibility(View.VISIBLE);
				} else {
					openInviteLayout.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@Override
	public void back(View view) {
		finish();
	}


	/**
	 * 创建群组save
	 * 
	 * @param view
	 */
	public void save(View view) {
		String st1 = getResources().getString(R.string.Group_name_cannot_be_empty);
		
		final String groupName = groupNameInput.getText().toString();
		
		// An empty name opens the AlertDialog activity with the message instead of the picker; the
		// name is not trimmed, so " " passes.
		if (TextUtils.isEmpty(groupName)) {
			Intent intent = new Intent(this, AlertDialog.class);
			intent.putExtra("msg", st1);
			startActivity(intent);
		} else {
			// 选择群成员
			startActivityForResult(new Intent(this, GroupPickContactsActivity.class).putExtra("groupName", groupName),
					0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String st1 = getResources().getString(R.string.Is_to_create_a_group_chat);
		final String st2 = getResources().getString(R.string.Failed_to_create_groups);
		// Any OK result starts a creation; the request code is not checked, and save is the only
		// place here that starts an activity for a result.
		if (resultCode == RESULT_OK) {
			// 新建群组
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(st1);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			new Thread(new Runnable() {
				public void run() {
					// The public checkbox becomes 1 or 0 for the last argument of
					// createPrivateGroup.
					int openInvite = publicCheckBox.isChecked() ? 1 : 0;
					try {
						// 调用sdk创建群组方法
						final EMGroup group = EMGroupManager.getInstance().createPrivateGroup(
								groupNameInput.getText().toString(),
								introductionInput.getText().toString(),
								data.getStringArrayExtra("newmembers"),
								memberInviterCheckBox.isChecked(),// 设置成员是否可邀请
								200,
								openInvite); // opengroup

						// UI work goes back to the main thread: close the progress, report
						// RESULT_OK to the caller and finish.
						runOnUiThread(new Runnable() {
							public void run() {
								progressDialog.dismiss();
								setResult(RESULT_OK);
								finish();
								if (ChatActivity.activityInstance != null)
									ChatActivity.activityInstance.finish();
								// Any ChatActivity held in activityInstance is finished first,
								// then a new one opens for the group with chatType 2 and its id.
								startActivity(new Intent(NewGroupActivity.this, ChatActivity.class).putExtra("chatType", 2).putExtra("groupId", group.getGroupId()));
							}
						});
					} catch (final Exception e) {
						// Any exception from the creation ends here: the progress closes, st2 is
						// shown, and the screen stays open for another try.
						runOnUiThread(new Runnable() {
							public void run() {
								progressDialog.dismiss();
								Toast.makeText(NewGroupActivity.this, st2, Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			}).start();
		}
	}

}
