/*
 * Lists the stored invite messages through InviteMessageAdapter and, on opening, sets the unread
 * count of the "item_new_friends" contact entry to zero.
 */
package com.selvifen.lfy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.chat.InviteMessageAdapter;
import com.selvifen.lfy.db.InviteMessageDao;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.domain.InviteMessage;

import java.util.List;

public class NewFriendsMsgActivity extends BaseActivity {
	private ListView listView;
	InviteMessageAdapter adapter;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_new_friends_msg);
		listView = (ListView) findViewById(R.id.list);
		InviteMessageDao dao = new InviteMessageDao(this);
		List<InviteMessage> msgs = dao.getMessagesList();
		// The list is read once in onCreate; it is not reloaded while the screen stays open.
		adapter = new InviteMessageAdapter(this, 1, msgs);
		listView.setAdapter(adapter);
		// The object from o() is cast to UserManager, and its contact map is looked up by the key
		// "item_new_friends".
		FriendsUser newFriends = ((UserManager) com.easemob.applib.a.a.o())
				.getContactList().get(
						"item_new_friends");
		newFriends.setUnreadMsgCount(0);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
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
		// Closes the screen; nothing else is saved here.
		finish();
	}
}
