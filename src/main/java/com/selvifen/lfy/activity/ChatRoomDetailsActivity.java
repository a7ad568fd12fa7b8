/*
 * Shows a chat room's member names in a grid. It starts from the room in the local cache, or from
 * an empty list when none is cached, while FetchChatRoomRunnable runs on a worker thread. The
 * leave button shows a progress dialog and runs LeaveChatRoomRunnable on another thread. That
 * dialog is kept in a field rather than a local.
 */
package com.selvifen.lfy.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.selvifen.lfy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat room's name and members (extra roomId), fetched from the chat service; Leave leaves the room
 * and closes its chat.
 */
public class ChatRoomDetailsActivity extends BaseActivity {
	String roomId;
	ProgressDialog progressDialog;
	View loadingView;
	View inviteLayout;
	View removeLayout;
	MemberAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatroom_details);
		roomId = getIntent().getStringExtra("roomId");
		loadingView = findViewById(R.id.progressBar);
		inviteLayout = findViewById(R.id.rl_invite);
		removeLayout = findViewById(R.id.rl_remove);
		EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(roomId);
		// A missing room gives an empty member list, so the grid shows only the add and remove
		// cells.
		adapter = new MemberAdapter(this, room == null ? new ArrayList<String>() : room.getMemberList());
		GridView members = (GridView) findViewById(R.id.gridview);
		members.setAdapter(adapter);
		members.setOnTouchListener(new ChatRoomTouchListener(this));
		findViewById(R.id.btn_exit_grp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(ChatRoomDetailsActivity.this, "", getString(R.string.Is_quit_the_chat_room));
				new Thread(new LeaveChatRoomRunnable(ChatRoomDetailsActivity.this)).start();
			}
		});
		new Thread(new FetchChatRoomRunnable(this)).start();
	}

	/** The members, then an add and a remove button; remove turns on the delete mode. */
	public class MemberAdapter extends ArrayAdapter<String> {
		final ChatRoomDetailsActivity activity = ChatRoomDetailsActivity.this;
		boolean deleteMode;

		MemberAdapter(Context context, List<String> members) {
			super(context, android.R.layout.simple_list_item_1, members);
		}

		@Override
		public int getCount() {
			// Two extra cells follow the members. With 3 members the count is 5: cell 3 is "+" and
			// cell 4 is "-".
			return super.getCount() + 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell gets new text and a new listener on every bind, since a cell can
			// move between the member, add and remove roles.
			TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
			view.setPadding(8, 8, 8, 8);
			// The last cell is checked first, so with no members cell 1 is "-" and cell 0 is "+".
			if (position == getCount() - 1) {
				view.setText("-");
				view.setOnClickListener(new EnableDeleteModeListener(this, "delete button clicked"));
			} else if (position == getCount() - 2) {
				view.setText("+");
				view.setOnClickListener(new LogMemberClickListener(this, "add button clicked"));
			} else {
				String username = getItem(position);
				// In delete mode each name ends with " ×".
				view.setText(deleteMode ? username + " ×" : username);
				// Each member cell hands the listener its name and the not-delete-myself text.
				view.setOnClickListener(new RemoveMemberClickListener(this, username, getString(R.string.not_delete_myself)));
			}
			return view;
		}
	}
}
