/*
 * onCreate reads the groupId extra and starts a worker thread that asks the chat service for that
 * group. On success the group goes to show on the UI thread; on a HyphenateException the screen
 * toasts and closes. show fills the name, owner and member views and wires Join. Join's own worker
 * thread calls joinGroup and comes back to the UI thread to toast, and the screen finishes only
 * when the join succeeds.
 */
package com.selvifen.lfy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.selvifen.lfy.R;

/**
 * A group seen from outside (extra groupId): its name, owner and members, fetched from the chat
 * service off the UI thread, and Join for a public group the user is not in.
 */
public class GroupSimpleDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_simle_details);
		final String groupId = getIntent().getStringExtra("groupId");
		// getGroupFromServer waits on the chat service, so it runs on a new thread. Both outcomes
		// return through runOnUiThread because views and toasts may only be touched on the UI
		// thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					final EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
					runOnUiThread(new Runnable() {
						public void run() {
							show(group);
						}
					});
				} catch (HyphenateException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(GroupSimpleDetailActivity.this, R.string.Failed_to_get_group_chat_information, Toast.LENGTH_SHORT).show();
							// Closing after the failure toast keeps the screen from staying open
							// with empty views.
							finish();
						}
					});
				}
			}
		}).start();
	}

	/** Shows the fetched group; Join asks the chat service off the UI thread. */
	void show(final EMGroup group) {
		((TextView) findViewById(R.id.name)).setText(group.getGroupName());
		((TextView) findViewById(R.id.tv_admin)).setText(group.getOwner());
		((TextView) findViewById(R.id.tv_members)).setText(TextUtils.join(", ", group.getMembers()));
		Button join = (Button) findViewById(R.id.btn_add_to_group);
		// Join shows only for a public group whose member list lacks the current user. For
		// example, a public group with members [a, b] shows it to user c, while a private group
		// hides it whatever its members are.
		join.setVisibility(group.isPublic() && !group.getMembers().contains(EMClient.getInstance().getCurrentUser()) ? View.VISIBLE : View.GONE);
		join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// joinGroup also waits on the service, so it gets its own thread, the same way as
				// the fetch in onCreate.
				new Thread(new Runnable() {
					public void run() {
						try {
							EMClient.getInstance().groupManager().joinGroup(group.getGroupId());
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(GroupSimpleDetailActivity.this, R.string.Join_the_group_chat, Toast.LENGTH_SHORT).show();
									finish();
								}
							});
						} catch (final HyphenateException e) {
							runOnUiThread(new Runnable() {
								public void run() {
									// On failure the service's message is appended to the text and
									// the screen stays open, so Join can be tapped again.
									Toast.makeText(GroupSimpleDetailActivity.this, getString(R.string.Failed_to_join_the_group_chat) + e.getMessage(), Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}).start();
			}
		});
	}
}
