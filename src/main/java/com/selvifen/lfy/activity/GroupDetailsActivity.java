/*
 * Shows one group's settings and members, and runs each change on its own thread behind a progress
 * dialog kept in the shared progressDialog field. The changes are rename, mute toggle, leave,
 * dissolve, adding members and blacklisting a member. onCreate looks the group up in the chat
 * client, wires the clickable rows and starts a loader thread. onClick and onActivityResult start
 * the tasks, each handed this activity so it can reach the group, the fields and the refresh
 * methods. The adapter draws the members plus add and remove cells, and the static instance lets
 * other code find the open screen.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.selvifen.lfy.R;
import com.selvifen.lfy.db.ContactStore;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.GroupIdJson;

import java.util.ArrayList;

/**
 * A group's details (extra groupId): its name with the member count, the members with add and remove,
 * rename, the group blacklist, muting its messages, and leaving or, for the owner, dissolving it.
 * Closed with the group's chat when the group is dissolved or the user is removed from it.
 */
public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes for onActivityResult, one for picking new members and one for confirming a
	 * blacklist move; the values only need to differ.
	 */
	static final int REQUEST_CODE_ADD_USER = 0;
	static final int REQUEST_CODE_ADD_TO_BLACKLIST = 4;
	/** The group details screen that is open, if any. */
	public static GroupDetailsActivity instance;

	Context context;
	String groupId;
	EMGroup group;
	ProgressDialog progressDialog;
	/**
	 * Both suffixes start as the same "people" string.
	 */
	String suffix, countSuffix;
	/**
	 * onActivityResult copies pendingUsername into username only when the blacklist request
	 * returns RESULT_OK, so a cancelled confirmation leaves username unchanged.
	 */
	String username, pendingUsername;
	int avatarAction;
	ContactStore groupDao;
	View loadingView, leaveGroupView, dissolveGroupView, blockLayout, unblockLayout;
	ImageView blockedIcon, unblockedIcon;
	GroupDetailsAdapter memberAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_details);
		instance = this;
		context = this;
		groupId = getIntent().getStringExtra("groupId");
		group = EMClient.getInstance().groupManager().getGroup(groupId);
		suffix = countSuffix = getString(R.string.people);
		groupDao = ContactStore.getInstance();
		// The shared store is initialised with this context before any of the screen's work
		// starts.
		groupDao.init(this);
		loadingView = findViewById(R.id.progressBar);
		leaveGroupView = findViewById(R.id.btn_exit_grp);
		dissolveGroupView = findViewById(R.id.btn_exitdel_grp);
		// Each of these chained assignments stores one ImageView in two fields, so a switch's
		// layout field and icon field refer to the same view.
		blockLayout = blockedIcon = (ImageView) findViewById(R.id.iv_switch_block_groupmsg);
		unblockLayout = unblockedIcon = (ImageView) findViewById(R.id.iv_switch_unblock_groupmsg);
		memberAdapter = new GroupDetailsAdapter(this);
		GridView members = (GridView) findViewById(R.id.gridview);
		members.setAdapter(memberAdapter);
		members.setOnTouchListener(new GroupDetailsTouchListener(this));
		for (int id : new int[] { R.id.rl_change_group_name, R.id.rl_blacklist, R.id.rl_switch_block_groupmsg,
				R.id.btn_exit_grp, R.id.btn_exitdel_grp }) {
			findViewById(id).setOnClickListener(this);
		}
		// The loader is started last, so every field it can reach through this activity is already
		// assigned.
		new Thread(new GroupDetailsWrapper(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_change_group_name:
			final EditText nameInput = new EditText(this);
			nameInput.setText(group.getGroupName());
			new android.app.AlertDialog.Builder(this).setTitle(R.string.Change_the_group_name).setView(nameInput)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							progressDialog = ProgressDialog.show(context, "", getString(R.string.Is_changing_the_group_name));
							new Thread(new ChangeGroupNameTask(GroupDetailsActivity.this, nameInput.getText().toString(),
									getString(R.string.Modify_the_group_name_successful), getString(R.string.change_the_group_name_failed_please))).start();
						}
					}).setNegativeButton(R.string.cancel, null).show();
			break;
		case R.id.rl_blacklist:
			startActivity(new Intent(this, GroupBlacklistActivity.class).putExtra("groupId", groupId));
			break;
		case R.id.rl_switch_block_groupmsg:
			// The dialog text and the task both follow the current mute state: a muted group gets
			// the unblock task, an unmuted one the block task.
			progressDialog = ProgressDialog.show(this, "", getString(group.isMsgBlocked() ? R.string.Is_unblock : R.string.Is_blocking));
			new Thread(group.isMsgBlocked() ? new UnblockGroupMessageTask(this, getString(R.string.remove_group_of))
					: new BlockGroupMessageTask(this, getString(R.string.group_of_shielding))).start();
			break;
		case R.id.btn_exit_grp:
			progressDialog = ProgressDialog.show(this, "", getString(R.string.is_quit_the_group_chat));
			new Thread(new LeaveGroupTask(this)).start();
			break;
		case R.id.btn_exitdel_grp:
			progressDialog = ProgressDialog.show(this, "", getString(R.string.chatting_is_dissolution));
			new Thread(new DestroyGroupTask(this, getString(R.string.Dissolve_group_chat_tofail))).start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick does nothing, and data is only read past this check.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CODE_ADD_USER) {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.being_added));
			// The picker returns the chosen user names in the newmembers string array.
			new Thread(new AddMembersTask(this, data.getStringArrayExtra("newmembers"), getString(R.string.Add_group_members_fail))).start();
		} else if (requestCode == REQUEST_CODE_ADD_TO_BLACKLIST) {
			// The blocking task is given only this activity and its messages, so the user to block
			// is put in username before the task starts.
			username = pendingUsername;
			progressDialog = ProgressDialog.show(this, "", getString(R.string.Are_moving_to_blacklist));
			new Thread(new BlockUserTask(this, getString(R.string.Move_into_blacklist_success), getString(R.string.failed_to_move_into))).start();
		}
	}

	/** Shows the group's members as the chat service has them now. */
	void refreshMembers() {
		// Clearing first, then adding the current members, replaces the list rather than appending
		// to it.
		memberAdapter.clear();
		memberAdapter.addAll(group.getMembers());
		memberAdapter.notifyDataSetChanged();
	}

	void refreshMemberList() {
		refreshMembers();
	}

	/** Asks the server to build the group's avatar from its members; the answer is kept as avatarAction says. */
	void requestGroupAvatar(String url, GroupIdJson groupIdJson) {
		// The request body is the group id JSON text. The reply is parsed into the type from the
		// type token and passed to the avatar listener, and errors go to the token error listener.
		RequestManager.addRequest(new JsonRequest(context, Request.Method.POST, url, groupIdJson.toString(), null, null,
				new GroupDetailsBaseResultType(this).getType(), false, new GroupAvatarResponseListener3(this),
				new GroupDetailsTokenErrorListener(this)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// instance is cleared only if it still points here, so a newer details screen that already
		// set it is not unset when an older one is destroyed.
		if (instance == this) {
			instance = null;
		}
	}

	/** The members, then an add cell, and for the owner a remove cell that turns on the remove mode. */
	public class GroupDetailsAdapter extends ArrayAdapter<String> {
		final GroupDetailsActivity activity = GroupDetailsActivity.this;
		boolean removeMode;

		GroupDetailsAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
		}

		/**
		 * Compares the signed-in user with the group owner on every call, so the grid follows
		 * ownership on its next redraw.
		 */
		boolean owner() {
			return EMClient.getInstance().getCurrentUser().equals(group.getOwner());
		}

		@Override
		public int getCount() {
			// Adds one add cell, plus a remove cell for the owner. For example, 3 members seen by
			// the owner give 5 cells: members at positions 0 to 2, "+" at 3 and "-" at 4.
			return super.getCount() + (owner() ? 2 : 1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
			view.setPadding(8, 8, 8, 8);
			// A recycled view may come from a member cell, so its long-click listener is cleared
			// here and only member cells set it again.
			view.setOnLongClickListener(null);
			// super.getCount() is the member count, so the first position past the members is the
			// add cell and any later position is the remove cell.
			if (position == super.getCount()) {
				view.setText("+");
				view.setOnClickListener(new OpenContactPickerListener(this, "add button clicked"));
			} else if (position > super.getCount()) {
				view.setText("-");
				view.setOnClickListener(new ShowAdapterFlagClickListener(this, "remove button clicked"));
			} else {
				String member = getItem(position);
				// In remove mode each name gets a trailing cross, marking that a tap removes that
				// member.
				view.setText(removeMode ? member + " ×" : member);
				view.setOnClickListener(new MemberClickListener(this, member, getString(R.string.not_delete_myself),
						getString(R.string.Are_removed), getString(R.string.Delete_failed)));
				view.setOnLongClickListener(new MemberLongClickListener(this, member, getString(R.string.Move_into_blacklist_new)));
			}
			return view;
		}
	}
}
